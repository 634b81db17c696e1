/* Stand-in for the host platform's generated type information of "FavoriteSearch": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class FavoriteSearchTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("FavoriteSearch");
		public static final String LOCALISABLELABEL = "localisableLabel";
		public static final String LOCALISEDLABEL = "localisedLabel";
		public static final String QUERYINSTANCE = "queryInstance";
		public static final String SEARCHLOCATION = "searchLocation";
		public static final String USEDBYCONFIGS = "usedByConfigs";

		private MetaData() {
		}
	}

	public FavoriteSearchTypeInfo() {
	}

	public FavoriteSearchTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public FavoriteSearchTypeInfo addLocalisableLabel() {
		addPath(MetaData.LOCALISABLELABEL);
		return this;
	}

	public FavoriteSearchTypeInfo addLocalisedLabel() {
		addPath(MetaData.LOCALISEDLABEL);
		return this;
	}

	public QueryInstanceTypeInfo addQueryInstance() {
		return new QueryInstanceTypeInfo(this, MetaData.QUERYINSTANCE);
	}

	public SearchLocationTypeInfo addSearchLocation() {
		return new SearchLocationTypeInfo(this, MetaData.SEARCHLOCATION);
	}

	public FavoriteSearchUsedByTypeInfo addUsedByConfigs() {
		return new FavoriteSearchUsedByTypeInfo(this, MetaData.USEDBYCONFIGS);
	}
}
