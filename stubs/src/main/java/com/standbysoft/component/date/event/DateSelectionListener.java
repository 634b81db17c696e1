/* Stand-in for the date picker library's date selection listener. */
package com.standbysoft.component.date.event;

import java.util.EventListener;

public interface DateSelectionListener extends EventListener {

	void dateSelectionChanged(DateSelectionEvent event);
}
