/* Stand-in for the host platform's lookup of the plug-in name space that an option key is stored in. */
package com.renvorio.hap.systemsettings.options;

public final class OptionsNameSpaceProvider {

	private static final OptionsNameSpaceProvider INSTANCE = new OptionsNameSpaceProvider();

	/** Name space of the options; all option keys share the client's options store. */
	private static final String OPTIONS_NAME_SPACE = "com.renvorio.hap.systemsettings.options";

	private OptionsNameSpaceProvider() {
	}

	public static OptionsNameSpaceProvider getInstance() {
		return INSTANCE;
	}

	public String getNameSpace(String key) {
		return OPTIONS_NAME_SPACE;
	}
}
