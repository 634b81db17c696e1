/*
 * Stand-in for the context-of-use bundle's base of a configuration kept per context of use (main key, context
 * values, level): the configuration provider it reads with and the administration provider it writes with.
 * Subclasses name their main key and level sequence and store or delete their items.
 */
package com.renvorio.ris.client.contextofuse;

import com.renvorio.hap.config.context.ConfigContext;
import com.renvorio.hap.config.context.ContextAwareConfigurationProviderFactory;
import com.renvorio.hap.config.context.IContextAwareAdminConfigurationProvider;
import com.renvorio.hap.config.context.IContextAwareConfigurationProvider;

public abstract class UsageConfig {

	protected IContextAwareConfigurationProvider configProvider = ContextAwareConfigurationProviderFactory.getContextAwareConfig();

	protected final IContextAwareAdminConfigurationProvider configAdminProvider = ContextAwareConfigurationProviderFactory.getContextAwareAdminConfig();

	/** Stores the value of the key in the context. */
	protected abstract void addConfigItem(ConfigContext context, String key, Object value);

	/** Deletes the value of the key in the context. */
	protected abstract void deleteConfigItem(ConfigContext context, String key);

	/** The key the configuration's keys start with. */
	public abstract String getConfigMainKey();

	/** The levels the configuration is looked up on, most specific first (e.g. "User.Role.Enterprise"). */
	public abstract String getConfigSequence();
}
