/* Stand-in for the host platform's display strategy the user chose for the next opened item; null when none was chosen. */
package com.renvorio.ris.client.platform.ui.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;

public final class PreferredDisplayStrategy {

	private static volatile DisplayStrategy strategy;

	private PreferredDisplayStrategy() {
	}

	public static DisplayStrategy get() {
		return strategy;
	}

	public static void set(DisplayStrategy displayStrategy) {
		strategy = displayStrategy;
	}

	public static void reset() {
		strategy = null;
	}
}
