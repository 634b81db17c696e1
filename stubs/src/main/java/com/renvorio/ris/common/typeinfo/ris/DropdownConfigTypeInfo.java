/* Stand-in for the host platform's generated type information of "WorkschemaInDropdown": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class DropdownConfigTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("WorkschemaInDropdown");
		public static final String CONFIGPROFILE = "configProfile";
		public static final String INCOMBO = "inCombo";
		public static final String ISDEFAULT = "isDefault";
		public static final String SETONLEVEL = "setOnLevel";
		public static final String USER = "user";

		private MetaData() {
		}
	}

	public DropdownConfigTypeInfo() {
	}

	public DropdownConfigTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ConfigProfileTypeInfo addConfigProfile() {
		return new ConfigProfileTypeInfo(this, MetaData.CONFIGPROFILE);
	}

	public UserTypeInfo addUser() {
		return new UserTypeInfo(this, MetaData.USER);
	}
}
