/* Stand-in for the host platform's view of a conference session that the schedule calculator produces. */
package com.renvorio.ris.common.conference;

import org.joda.time.DateTime;

public interface IConferenceSession {

	DateTime getStartDateTime();
}
