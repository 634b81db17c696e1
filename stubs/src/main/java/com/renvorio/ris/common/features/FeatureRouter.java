/*
 * Stand-in for the host platform's feature router: a feature is enabled when its name is listed in the
 * setting "ris.features" (comma list of Feature names).
 */
package com.renvorio.ris.common.features;

import com.renvorio.hap.launch.HostSettings;

public enum FeatureRouter {
	INSTANCE;

	public boolean isEnabled(Feature feature) {
		return HostSettings.getList("ris.features").contains(feature.name());
	}
}
