/* Stand-in for the host platform's calendar day type (a date without time, in the local time zone). */
package com.renvorio.hap.base.types;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class Date {

	private final LocalDate day;

	public Date(java.util.Date date) {
		this.day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public Integer getYear() {
		return day.getYear();
	}

	/** The month, 1 to 12. */
	public Integer getMonth() {
		return day.getMonthValue();
	}

	/** The day of the month, 1 to 31. */
	public Integer getDay() {
		return day.getDayOfMonth();
	}

	/** Whole days from this day to the other (negative when the other day is earlier). */
	public long diffInDays(Date other) {
		return ChronoUnit.DAYS.between(day, other.day);
	}

	/** The start of the day, in milliseconds since the epoch. */
	public long getJDKTime() {
		return getJDKDate().getTime();
	}

	public java.util.Date getJDKDate() {
		return java.util.Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/** The start of this day. */
	public Timestamp toTimestamp() {
		return new Timestamp(getJDKDate());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Date && ((Date) o).day.equals(day);
	}

	@Override
	public int hashCode() {
		return day.hashCode();
	}

	@Override
	public String toString() {
		return day.toString();
	}
}
