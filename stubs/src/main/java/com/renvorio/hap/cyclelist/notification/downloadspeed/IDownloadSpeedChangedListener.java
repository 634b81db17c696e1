/* Stand-in for the host platform's listener told when a study's images are no longer slow to get or could not be retrieved. */
package com.renvorio.hap.cyclelist.notification.downloadspeed;

public interface IDownloadSpeedChangedListener {

	void notSlow(String studyUID);

	void retrievalFailure(String studyUID);
}
