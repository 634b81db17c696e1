/* Stand-in for the image area's add-to-conference action: adds studies (by UID) to a conference. */
package com.renvorio.agility.imagearea.conference.integration;

import java.awt.Window;
import java.util.Set;

public interface IAddToConferenceAction {

	String getConferenceCode();

	String getConferenceName();

	void display(Set<String> studyUids, AddToConferenceCallback callback, double resizingFactor, Window window);
}
