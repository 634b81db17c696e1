/* Stand-in for the image area's provider of add-to-conference actions, one per conference. */
package com.renvorio.agility.imagearea.conference.integration;

import java.util.List;

public interface IAddToConferenceProvider {

	List<IAddToConferenceAction> getConferences();
}
