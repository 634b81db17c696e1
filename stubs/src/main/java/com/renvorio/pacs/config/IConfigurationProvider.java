/* Stand-in for the PACS configuration provider: the effective value of a configuration key. */
package com.renvorio.pacs.config;

public interface IConfigurationProvider {

	boolean exists(String key);

	/** The effective value as text, null when the key has no value. */
	String getString(String key);

	/** The effective value as a boolean, false when the key has no value. */
	boolean getBoolean(String key);
}
