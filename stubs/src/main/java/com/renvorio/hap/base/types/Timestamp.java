/* Stand-in for the host platform's point-in-time type (milliseconds since 1970). */
package com.renvorio.hap.base.types;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Timestamp implements Comparable<Timestamp> {

	private final long time;

	public Timestamp(long time) {
		this.time = time;
	}

	public Timestamp(java.util.Date date) {
		this(date.getTime());
	}

	public Timestamp(Calendar calendar) {
		this(calendar.getTimeInMillis());
	}

	public static Timestamp addMinutes(Timestamp timestamp, int minutes) {
		return new Timestamp(timestamp.time + minutes * 60_000L);
	}

	public long getJDKTime() {
		return time;
	}

	public java.util.Date getJDKDate() {
		return new java.util.Date(time);
	}

	/** The day this point in time falls on. */
	public Date getDate() {
		return new Date(getJDKDate());
	}

	/** Whole minutes from this point in time to the other. */
	public long diffInMinutes(Timestamp other) {
		return (other.time - time) / 60_000L;
	}

	public boolean before(Timestamp other) {
		return time < other.time;
	}

	public boolean after(Timestamp other) {
		return time > other.time;
	}

	@Override
	public int compareTo(Timestamp other) {
		return Long.compare(time, other.time);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Timestamp && ((Timestamp) o).time == time;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(time);
	}

	/** This point in time written with the java.text.SimpleDateFormat pattern. */
	public String toString(String pattern) {
		return new SimpleDateFormat(pattern).format(getJDKDate());
	}

	@Override
	public String toString() {
		return getJDKDate().toString();
	}
}
