/* Stand-in for the date picker library's date listener: the field's text changed or was cleared, or its date changed. */
package com.standbysoft.component.date.event;

import java.util.EventListener;

public interface DateListener extends EventListener {

	void dateFieldCleared(DateEvent event);

	void dateFieldChanged(DateEvent event);

	void dateChanged(DateEvent event);
}
