/* Stand-in for the host platform's generated type information of "AddressInfo": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class AddressInfoTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("AddressInfo");
		public static final String DEFAULTPOSTALADDRESS = "defaultPostalAddress";

		private MetaData() {
		}
	}

	public AddressInfoTypeInfo() {
	}

	public AddressInfoTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PostalAddressTypeInfo addDefaultPostalAddress() {
		return new PostalAddressTypeInfo(this, MetaData.DEFAULTPOSTALADDRESS);
	}
}
