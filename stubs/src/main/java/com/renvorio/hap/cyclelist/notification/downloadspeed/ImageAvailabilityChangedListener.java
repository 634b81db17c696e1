/* Stand-in for the host platform's download speed listener that hears every availability change of a study's images. */
package com.renvorio.hap.cyclelist.notification.downloadspeed;

public interface ImageAvailabilityChangedListener extends IDownloadSpeedChangedListener {

	void imageAvailabiltyChanged(String studyUID, boolean fast, boolean available);
}
