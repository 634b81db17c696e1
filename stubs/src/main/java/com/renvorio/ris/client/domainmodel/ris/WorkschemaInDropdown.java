/*
 * Stand-in for the host platform's entry saying whether a work schema is offered in the drop-down (and is the default) at a level (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.client.domainmodel.security.User;

public class WorkschemaInDropdown extends GenericUsedBy implements IUsedByConfig {

	private static final long serialVersionUID = 1L;

	private static final Type TYPE = typeOf(WorkschemaInDropdown.class);

	static {
		TYPE.addProperty("inCombo", TypeHelper.INSTANCE.getType(Boolean.class), false);
	}

	public WorkschemaInDropdown() {
		super(TYPE);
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

	public boolean getInCombo() {
		return getBoolean("inCombo");
	}

	public void setInCombo(boolean inCombo) {
		set("inCombo", inCombo);
	}

	public XBoolean inCombo() {
		return (XBoolean) getObservable("inCombo");
	}

	public boolean getIsDefault() {
		return getBoolean("isDefault");
	}

	/** Whether the work schema is the default one, as an observable value (null while not set). */
	public XBoolean isDefault() {
		return (XBoolean) getObservable("isDefault");
	}

	public void setIsDefault(boolean isDefault) {
		set("isDefault", isDefault);
	}
}
