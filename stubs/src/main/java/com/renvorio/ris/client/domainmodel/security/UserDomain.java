/*
 * Stand-in for the host platform's membership of a user in a security domain: the user groups and the configuration profiles per desktop (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class UserDomain extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public UserDomain() {
		super(typeOf(UserDomain.class));
	}

	public SecurityDomain getSecurityDomain() {
		return value("securityDomain");
	}

	public String getDomainName() {
		SecurityDomain domain = getSecurityDomain();
		return domain == null ? null : domain.getName();
	}

	public ListModel<UserGroup> getUserGroups() {
		return getListModel("userGroups");
	}

	public ListModel<UserDomainConfigProfileDesktop> getUserDomainConfigProfileDesktopList() {
		return getListModel("userDomainConfigProfileDesktops");
	}
}
