/*
 * Stand-in for the host platform's used-by entry of a work schema (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.client.domainmodel.security.User;

public class WorkschemaUsedBy extends GenericUsedBy implements IUsedByConfig {

	private static final long serialVersionUID = 1L;

	public WorkschemaUsedBy() {
		super(typeOf(WorkschemaUsedBy.class));
	}

	@Override
	public UsedByLevel getUsedByLevel() {
		return value("setOnLevel");
	}

	public void setUsedByLevel(UsedByLevel level) {
		set("setOnLevel", level);
	}

	public User getUser() {
		return value("user");
	}

	public void setUser(User user) {
		set("user", user);
	}

	public ConfigProfile getConfigProfile() {
		return value("configProfile");
	}

	@Override
	public DataObject getUsedByInstance() {
		return getUsedByLevel() == UsedByLevel.DESKTOPPROFILE ? getConfigProfile() : getUser();
	}
}
