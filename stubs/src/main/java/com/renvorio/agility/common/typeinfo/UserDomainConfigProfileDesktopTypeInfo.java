/* Stand-in for the host platform's generated type information of "UserDomainConfigProfileDesktop": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ConfigProfileTypeInfo;

public class UserDomainConfigProfileDesktopTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("UserDomainConfigProfileDesktop");
		public static final String CONFIGPROFILE = "configProfile";
		public static final String DESKTOP = "desktop";

		private MetaData() {
		}
	}

	public UserDomainConfigProfileDesktopTypeInfo() {
	}

	public UserDomainConfigProfileDesktopTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public UserDomainConfigProfileDesktopTypeInfo addDesktop() {
		addPath(MetaData.DESKTOP);
		return this;
	}

	public ConfigProfileTypeInfo addConfigProfile() {
		return new ConfigProfileTypeInfo(this, MetaData.CONFIGPROFILE);
	}
}
