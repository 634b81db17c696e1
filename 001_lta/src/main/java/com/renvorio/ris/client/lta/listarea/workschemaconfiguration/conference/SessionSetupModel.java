/*
 * Bound bean for one session being edited, holding a date, a start time kept as text, and a
 * duration. Each setter fires a property change so bound editors and listeners see the edit.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import java.util.Date;

import org.jdesktop.beans.AbstractBean;
import org.joda.time.Duration;

public class SessionSetupModel extends AbstractBean {
	private Date date;
	private String fromTime;
	/**
	 * Starts at zero length rather than null.
	 */
	private Duration duration = Duration.ZERO;

	public Date getDate() {
		return date;
	}

	public void setDate(final Date date) {
		Date oldDate = this.date;
		this.date = date;
		firePropertyChange("date", oldDate, date);
	}

	public String getFromTime() {
		return fromTime;
	}

	public void setFromTime(final String fromTime) {
		String oldFromTime = this.fromTime;
		this.fromTime = fromTime;
		firePropertyChange("fromTime", oldFromTime, fromTime);
	}

	public Duration getDuration() {
		return duration;
	}

	public void setDuration(final Duration duration) {
		Duration oldDuration = this.duration;
		this.duration = duration;
		firePropertyChange("duration", oldDuration, duration);
	}
}
