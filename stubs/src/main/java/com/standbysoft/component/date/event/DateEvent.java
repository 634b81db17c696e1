/* Stand-in for the date picker library's date event (not served by Maven Central): the date of a date field. */
package com.standbysoft.component.date.event;

import java.util.Date;
import java.util.EventObject;

public class DateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Date date;

	public DateEvent(Object source, Date date) {
		super(source);
		this.date = date;
	}

	public Date getDate() {
		return date;
	}
}
