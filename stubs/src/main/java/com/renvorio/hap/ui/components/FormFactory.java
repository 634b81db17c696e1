/* Stand-in for the host platform's form factory: notes every created form in the log. */
package com.renvorio.hap.ui.components;

import org.apache.log4j.Logger;

public final class FormFactory {

	private static final Logger log = Logger.getLogger(FormFactory.class);

	private FormFactory() {
	}

	public static void raiseFormCreateEvent(Form form) {
		log.debug("Form created: " + form.getClass().getName());
	}
}
