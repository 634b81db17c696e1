/* Stand-in for the date picker library's date selection event: the first (or only) selected date. */
package com.standbysoft.component.date.event;

import java.util.Date;
import java.util.EventObject;

public class DateSelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Date firstDate;

	public DateSelectionEvent(Object source, Date firstDate) {
		super(source);
		this.firstDate = firstDate;
	}

	public Date getFirstDate() {
		return firstDate;
	}
}
