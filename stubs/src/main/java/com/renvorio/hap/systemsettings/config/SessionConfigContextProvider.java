/*
 * Stand-in for the host platform's context-aware configuration reader that looks at the session's values
 * (SessionData) before the stored configuration.
 */
package com.renvorio.hap.systemsettings.config;

import com.renvorio.hap.config.context.ConfigContext;
import com.renvorio.hap.config.context.ConfigContextUtil;
import com.renvorio.hap.config.context.ContextAwareConfigurationProviderFactory;
import com.renvorio.hap.config.context.IContextAwareConfigurationProvider;

public class SessionConfigContextProvider implements IContextAwareConfigurationProvider {

	private final IContextAwareConfigurationProvider stored = ContextAwareConfigurationProviderFactory.getContextAwareConfig();

	@Override
	public String getString(String key) {
		String value = SessionData.get(key);
		return value != null ? value : stored.getString(key);
	}

	@Override
	public String getString(String key, ConfigContext context) {
		String found = existsContextAwareKey(key, context);
		return found == null ? null : getString(found);
	}

	@Override
	public String existsContextAwareKey(String key, ConfigContext context) {
		String sessionKey = isSessionKey(key, context);
		return sessionKey != null ? sessionKey : stored.existsContextAwareKey(key, context);
	}

	/** The most specific key of the context that has a session value; null when none has. */
	public String isSessionKey(String key, ConfigContext context) {
		Object[] values = context.getValues();
		for (int count = values.length; count >= 0; count--) {
			Object[] first = new Object[values.length];
			System.arraycopy(values, 0, first, 0, count);
			String candidate = key + ConfigContextUtil.getTopRelevantContextValuesCombination(
					new ConfigContext(String.join(".", context.getNames()), first));
			if (SessionData.get(candidate) != null) {
				return candidate;
			}
		}
		return null;
	}
}
