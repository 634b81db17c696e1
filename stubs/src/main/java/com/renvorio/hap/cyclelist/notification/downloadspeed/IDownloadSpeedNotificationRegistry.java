/* Stand-in for the host platform's registry of download speed notifications per study. */
package com.renvorio.hap.cyclelist.notification.downloadspeed;

public interface IDownloadSpeedNotificationRegistry {

	void registerListener(IDownloadSpeedChangedListener listener);

	void subscribe(String studyUID);

	void unsubscribe(String studyUID);
}
