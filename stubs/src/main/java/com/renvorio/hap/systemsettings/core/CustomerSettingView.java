/* Stand-in for the host platform's choice between the workstation group's settings and the workstation's own. */
package com.renvorio.hap.systemsettings.core;

public enum CustomerSettingView implements IOptionValue {
	GroupSetting(true), CustomSetting(false);

	private final boolean useGroupSettings;

	CustomerSettingView(boolean useGroupSettings) {
		this.useGroupSettings = useGroupSettings;
	}

	@Override
	public Boolean getValue() {
		return useGroupSettings;
	}

	@Override
	public String getLabel() {
		return useGroupSettings ? "Use workstation group settings" : "Use custom settings";
	}
}
