/* Stand-in for the image area's call-back of an add-to-conference action: per study, the created task or the failure. */
package com.renvorio.agility.imagearea.conference.integration;

public interface AddToConferenceCallback {

	void onEnd(String studyUID, long taskId);

	void onException(String studyUID, Exception exception);
}
