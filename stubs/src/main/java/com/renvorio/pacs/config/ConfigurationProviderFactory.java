/* Stand-in for the PACS configuration provider factory: the client's one configuration tree. */
package com.renvorio.pacs.config;

import com.renvorio.pacs.config.provider.internal.ConfigTree;

public final class ConfigurationProviderFactory {

	private ConfigurationProviderFactory() {
	}

	public static IConfigurationProvider getConfig() {
		return ConfigTree.getInstance();
	}
}
