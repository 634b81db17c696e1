/* Stand-in for the host platform's groups (tabs) of the options dialog. */
package com.renvorio.hap.systemsettings.options;

public enum OptionsGroup {
	Text, Images
}
