/* Stand-in for the host platform's view of a conference schedule that the schedule calculator reads. */
package com.renvorio.ris.common.conference;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.BaseSingleFieldPeriod;

public interface IConferenceSchedule {

	DateTime getFromDate();

	Integer getDurationMins();

	/** Days, weeks or months between repetitions. */
	BaseSingleFieldPeriod getRepeatPeriod();

	/** For weekly repeats the ISO days of the week (1 = Monday), for monthly repeats the days of the month. */
	List<Integer> getSpecifiedDays();

	DateTime getTillDate();
}
