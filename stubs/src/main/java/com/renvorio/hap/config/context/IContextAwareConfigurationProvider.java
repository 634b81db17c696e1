/* Stand-in for the host platform's reader of configuration values that depend on a configuration context. */
package com.renvorio.hap.config.context;

public interface IContextAwareConfigurationProvider {

	/** The value of the key itself; null when it has none. */
	String getString(String key);

	/** The value of the most specific key of the context that has one; null when none has. */
	String getString(String key, ConfigContext context);

	/** The most specific stored key of the context that has a value; null when none has. */
	String existsContextAwareKey(String key, ConfigContext context);
}
