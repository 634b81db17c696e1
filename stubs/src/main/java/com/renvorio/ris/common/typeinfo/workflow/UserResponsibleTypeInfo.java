/* Stand-in for the host platform's generated type information of "UserResponsible": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class UserResponsibleTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("UserResponsible");
		public static final String USER = "user";

		private MetaData() {
		}
	}

	public UserResponsibleTypeInfo() {
	}

	public UserResponsibleTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public UserResponsibleTypeInfo(TypeInfo same) {
		super(same);
	}

	public UserTypeInfo addUser() {
		return new UserTypeInfo(this, MetaData.USER);
	}
}
