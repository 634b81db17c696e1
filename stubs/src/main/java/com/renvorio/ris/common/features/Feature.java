/* Stand-in for the host platform's feature flags: the features the client asks FeatureRouter about. */
package com.renvorio.ris.common.features;

public enum Feature {
	BI_DASHBOARD,
	HIDDEN_STUDY_INDICATOR,
	LABELS,
	NEW_STUDY_LIST,
	NEW_ADDED_COMPARISON_STUDY_LIST
}
