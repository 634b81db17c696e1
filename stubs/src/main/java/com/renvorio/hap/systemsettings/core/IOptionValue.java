/* Stand-in for the host platform's choosable option value: what is stored and what the user sees. */
package com.renvorio.hap.systemsettings.core;

public interface IOptionValue {

	/** The value stored in the settings. */
	Object getValue();

	/** The text shown for the value. */
	String getLabel();
}
