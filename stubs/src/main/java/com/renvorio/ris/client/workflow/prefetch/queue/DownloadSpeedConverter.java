/*
 * Stand-in for the host platform's download speed classification (workflow.prefetch.queue): a measured speed in
 * bytes per second is fast from the setting ris.prefetch.fastBytesPerSecond on (default 1 MB/s), else slow;
 * unknown when not measured.
 */
package com.renvorio.ris.client.workflow.prefetch.queue;

import com.renvorio.hap.cyclelist.data.DownloadSpeed;
import com.renvorio.hap.launch.HostSettings;

public final class DownloadSpeedConverter {

	private DownloadSpeedConverter() {
	}

	public static DownloadSpeed convert(Double bytesPerSecond) {
		if (bytesPerSecond == null) {
			return DownloadSpeed.UNKNOWN;
		}
		double fast = Double.parseDouble(HostSettings.get("ris.prefetch.fastBytesPerSecond", "1048576"));
		return bytesPerSecond >= fast ? DownloadSpeed.FAST : DownloadSpeed.SLOW;
	}
}
