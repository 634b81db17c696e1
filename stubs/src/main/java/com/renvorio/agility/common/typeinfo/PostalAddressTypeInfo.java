/* Stand-in for the host platform's generated type information of "PostalAddress": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PostalAddressTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("PostalAddress");
		public static final String COUNTRY = "country";
		public static final String MUNICIPALITY = "municipality";

		private MetaData() {
		}
	}

	public PostalAddressTypeInfo() {
	}

	public PostalAddressTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PostalAddressTypeInfo addMunicipality() {
		addPath(MetaData.MUNICIPALITY);
		return this;
	}

	public CountryTypeInfo addCountry() {
		return new CountryTypeInfo(this, MetaData.COUNTRY);
	}
}
