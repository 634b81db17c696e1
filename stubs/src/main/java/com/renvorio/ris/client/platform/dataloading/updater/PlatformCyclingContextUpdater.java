/* Stand-in for the host platform's component updater of the cycling context; the RIS text area bypasses it (its own updaters keep the context). */
package com.renvorio.ris.client.platform.dataloading.updater;

public final class PlatformCyclingContextUpdater {

	private PlatformCyclingContextUpdater() {
	}
}
