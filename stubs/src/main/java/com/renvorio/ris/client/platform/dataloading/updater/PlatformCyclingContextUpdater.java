/* Stand-in for the host platform's PlatformCyclingContextUpdater. */
package com.renvorio.ris.client.platform.dataloading.updater;

public class PlatformCyclingContextUpdater {
}
