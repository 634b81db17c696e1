/* Stand-in for the host platform's generic search (ExpertMode), written from its callers. */
package com.renvorio.hap.genericsearch.core;

public final class ExpertMode {

	public interface ExpertModeProvider {
		boolean isEnabled();
	}

	private static volatile ExpertModeProvider provider;

	private ExpertMode() {
	}

	public static void setExpertModeProvider(ExpertModeProvider expertModeProvider) {
		provider = expertModeProvider;
	}

	public static boolean isEnabled() {
		ExpertModeProvider current = provider;
		return current != null && current.isEnabled();
	}
}
