/* Stand-in for the host platform's generic search (SelectionLazyLoaderConfig), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller.support;

import com.renvorio.hap.launch.HostSettings;

/**
 * Settings of loading row details on selection: ris.search.lazyLoader (default true) and
 * ris.search.lazyLoaderBlocking (default false).
 */
public final class SelectionLazyLoaderConfig {

	private static final SelectionLazyLoaderConfig INSTANCE = new SelectionLazyLoaderConfig();

	private SelectionLazyLoaderConfig() {
	}

	public static SelectionLazyLoaderConfig getInstance() {
		return INSTANCE;
	}

	public boolean isLazyLoaderEnable() {
		return Boolean.parseBoolean(HostSettings.get("ris.search.lazyLoader", "true"));
	}

	public boolean isBlockingModeEnable() {
		return Boolean.parseBoolean(HostSettings.get("ris.search.lazyLoaderBlocking", "false"));
	}
}
