/* Stand-in for the host server's notification that a study's image download speed or availability changed. */
package com.renvorio.ris.common.notification;

import java.io.Serializable;

public class DownloadSpeedChangedNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String studyUID;
	public final boolean slow;
	public final boolean available;

	public DownloadSpeedChangedNotification(String studyUID, boolean slow, boolean available) {
		this.studyUID = studyUID;
		this.slow = slow;
		this.available = available;
	}

	@Override
	public String toString() {
		return "DownloadSpeedChanged[" + studyUID + ", slow=" + slow + ", available=" + available + "]";
	}
}
