/* Stand-in for the date picker library's date selection model: the selected date and its selection listeners. */
package com.standbysoft.component.date;

import java.util.Date;
import java.util.Objects;

import javax.swing.event.EventListenerList;

import com.standbysoft.component.date.event.DateSelectionEvent;
import com.standbysoft.component.date.event.DateSelectionListener;

public class DateSelectionModel {

	private final EventListenerList listeners = new EventListenerList();
	private Date selectedDate;

	public Date getLeadSelectionDate() {
		return selectedDate == null ? null : (Date) selectedDate.clone();
	}

	/** Selects the date (null clears the selection); listeners hear of a change only. */
	public void setLeadSelectionDate(Date date) {
		if (Objects.equals(selectedDate, date)) {
			return;
		}
		selectedDate = date == null ? null : (Date) date.clone();
		DateSelectionEvent event = new DateSelectionEvent(this, getLeadSelectionDate());
		for (DateSelectionListener listener : listeners.getListeners(DateSelectionListener.class)) {
			listener.dateSelectionChanged(event);
		}
	}

	public void addDateSelectionListener(DateSelectionListener listener) {
		listeners.add(DateSelectionListener.class, listener);
	}
}
