/* Stand-in for the host platform's generated type information of "UserDomain": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class UserDomainTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("UserDomain");
		public static final String SECURITYDOMAIN = "securityDomain";
		public static final String USERDOMAINCONFIGPROFILEDESKTOPS = "userDomainConfigProfileDesktops";

		private MetaData() {
		}
	}

	public UserDomainTypeInfo() {
	}

	public UserDomainTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public UserDomainTypeInfo addSecurityDomain() {
		addPath(MetaData.SECURITYDOMAIN);
		return this;
	}

	public UserDomainConfigProfileDesktopTypeInfo addUserDomainConfigProfileDesktops() {
		return new UserDomainConfigProfileDesktopTypeInfo(this, MetaData.USERDOMAINCONFIGPROFILEDESKTOPS);
	}
}
