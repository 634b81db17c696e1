/* Stand-in for the date picker library's empty date selection listener. */
package com.standbysoft.component.date.event;

public abstract class DateSelectionAdapter implements DateSelectionListener {

	@Override
	public void dateSelectionChanged(DateSelectionEvent event) {
	}
}
