/* Stand-in for the host platform's generated type information of "User": its type, property names and select clause builder (minimal version created by helper common). */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class UserTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("User");
		public static final String PERSON = "person";
		public static final String PRIMARYKEY = "primaryKey";
		public static final String USERDOMAINS = "userDomains";

		private MetaData() {
		}
	}

	public UserTypeInfo() {
	}

	public UserTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ProfessionalTypeInfo addPerson() {
		return new ProfessionalTypeInfo(this, MetaData.PERSON);
	}

	public UserDomainTypeInfo addUserDomains() {
		return new UserDomainTypeInfo(this, MetaData.USERDOMAINS);
	}
}
