/* Stand-in for the host platform's places where actions on model objects are offered (toolbar areas, "more" menu, pop-up menu); ALL asks for every action. */
package com.renvorio.ris.client.platform.ui.actions;

public enum ActionCategory {
	PRIMARY,
	SECUNDARY,
	MIDDLE,
	MORE,
	POPUP,
	ALL
}
