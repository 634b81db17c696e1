/*
 * Stand-in for the host platform's conference schedule calculator: works out the sessions of a repeating
 * schedule (every n days, or every n weeks / months on the specified days) from its start until a till date
 * (included) or for a continuing period.
 */
package com.renvorio.ris.common.conference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.PeriodType;
import org.joda.time.base.BaseSingleFieldPeriod;

public final class ConferenceScheduleCalculator {

	/** Makes the session objects for the calculated start and end times. */
	public interface IConferenceSessionGenerator {
		IConferenceSession create(DateTime startDate, DateTime endDate);
	}

	private final DateTime from;
	private final long durationMins;
	private final BaseSingleFieldPeriod repeatPeriod;
	private final List<Integer> specifiedDays;
	private DateTime end;
	private IConferenceSessionGenerator generator = (start, stop) -> () -> start;

	private ConferenceScheduleCalculator(DateTime from, long durationMins, BaseSingleFieldPeriod repeatPeriod,
			List<Integer> specifiedDays) {
		this.from = from;
		this.durationMins = durationMins;
		this.repeatPeriod = repeatPeriod;
		this.specifiedDays = specifiedDays == null ? Collections.emptyList() : new ArrayList<>(specifiedDays);
	}

	public static ConferenceScheduleCalculator create(DateTime from, Long durationMins, BaseSingleFieldPeriod repeatPeriod) {
		return new ConferenceScheduleCalculator(from, durationMins == null ? 0 : durationMins, repeatPeriod, null);
	}

	public static ConferenceScheduleCalculator create(IConferenceSchedule schedule) {
		Integer mins = schedule.getDurationMins();
		return new ConferenceScheduleCalculator(schedule.getFromDate(), mins == null ? 0 : mins, schedule.getRepeatPeriod(),
				schedule.getSpecifiedDays());
	}

	/** Sessions are made up to and including the given day. */
	public ConferenceScheduleCalculator till(DateTime tillDate) {
		this.end = tillDate == null ? null : tillDate.withTimeAtStartOfDay().plusDays(1);
		return this;
	}

	/** Sessions are made for the given period after the start. */
	public ConferenceScheduleCalculator till(BaseSingleFieldPeriod continuing) {
		this.end = continuing == null || from == null ? null : from.withTimeAtStartOfDay().plus(continuing);
		return this;
	}

	public void setConferenceSessionGenerator(IConferenceSessionGenerator generator) {
		this.generator = generator;
	}

	public List<IConferenceSession> calculate() {
		List<IConferenceSession> sessions = new ArrayList<>();
		for (DateTime start : startTimes()) {
			sessions.add(generator.create(start, start.plusMinutes((int) durationMins)));
		}
		return sessions;
	}

	/** The day of the last session; the last day of the plan when there is no session. */
	public Date getDisplayableEndDate() {
		List<DateTime> starts = startTimes();
		if (!starts.isEmpty()) {
			return starts.get(starts.size() - 1).toDate();
		}
		return end == null ? null : end.minusDays(1).toDate();
	}

	private List<DateTime> startTimes() {
		List<DateTime> starts = new ArrayList<>();
		if (from == null || end == null || repeatPeriod == null) {
			return starts;
		}
		int step = Math.max(1, repeatPeriod.get(repeatPeriod.getFieldType()));
		PeriodType periodType = repeatPeriod.getPeriodType();
		if (PeriodType.weeks().equals(periodType)) {
			TreeSet<Integer> days = new TreeSet<>(specifiedDays);
			if (days.isEmpty()) {
				days.add(from.getDayOfWeek());
			}
			for (DateTime week = from.withDayOfWeek(1); week.isBefore(end); week = week.plusWeeks(step)) {
				for (int day : days) {
					add(starts, week.withDayOfWeek(day));
				}
			}
		} else if (PeriodType.months().equals(periodType)) {
			TreeSet<Integer> days = new TreeSet<>(specifiedDays);
			if (days.isEmpty()) {
				days.add(from.getDayOfMonth());
			}
			for (DateTime month = from.withDayOfMonth(1); month.isBefore(end); month = month.plusMonths(step)) {
				int lastDay = month.dayOfMonth().getMaximumValue();
				for (int day : days) {
					if (day <= lastDay) {
						add(starts, month.withDayOfMonth(day));
					}
				}
			}
		} else {
			for (DateTime day = from; day.isBefore(end); day = day.plusDays(step)) {
				add(starts, day);
			}
		}
		return starts;
	}

	private void add(List<DateTime> starts, DateTime start) {
		if (!start.isBefore(from) && start.isBefore(end)) {
			starts.add(start);
		}
	}
}
