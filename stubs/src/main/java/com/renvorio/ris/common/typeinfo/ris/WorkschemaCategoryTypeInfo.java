/* Stand-in for the host platform's generated type information of "WorkschemaCategory": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class WorkschemaCategoryTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("WorkschemaCategory");
		public static final String LOCALISABLECATEGORYLABEL = "localisableCategoryLabel";
		public static final String LOCALISABLECOMPOSITELISTLABEL = "localisableCompositeListLabel";
		public static final String LOCALISEDCATEGORYLABEL = "localisedCategoryLabel";
		public static final String LOCALISEDCOMPOSITELISTLABEL = "localisedCompositeListLabel";
		public static final String QUERYLISTS = "queryLists";
		public static final String WORKSCHEMA = "workschema";

		private MetaData() {
		}
	}

	public WorkschemaCategoryTypeInfo() {
	}

	public WorkschemaCategoryTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public WorkschemaCategoryTypeInfo addLocalisableCategoryLabel() {
		addPath(MetaData.LOCALISABLECATEGORYLABEL);
		return this;
	}

	public WorkschemaCategoryTypeInfo addLocalisableCompositeListLabel() {
		addPath(MetaData.LOCALISABLECOMPOSITELISTLABEL);
		return this;
	}

	public WorkschemaCategoryTypeInfo addLocalisedCategoryLabel() {
		addPath(MetaData.LOCALISEDCATEGORYLABEL);
		return this;
	}

	public WorkschemaCategoryTypeInfo addLocalisedCompositeListLabel() {
		addPath(MetaData.LOCALISEDCOMPOSITELISTLABEL);
		return this;
	}

	public WorkschemaCategoryQueryListLinkTypeInfo addQueryLists() {
		return new WorkschemaCategoryQueryListLinkTypeInfo(this, MetaData.QUERYLISTS);
	}
}
