/* Stand-in for the host platform's generated type information of "Country": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class CountryTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("Country");
		public static final String LOCALISABLENAME = "localisableName";
		public static final String LOCALISEDNAME = "localisedName";

		private MetaData() {
		}
	}

	public CountryTypeInfo() {
	}

	public CountryTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public CountryTypeInfo addLocalisedName() {
		addPath(MetaData.LOCALISEDNAME);
		return this;
	}

	public CountryTypeInfo addLocalisableName() {
		addPath(MetaData.LOCALISABLENAME);
		return this;
	}
}
