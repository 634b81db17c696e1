/*
 * Immutable event carrying the object that sent it and an enabled flag; both values are fixed when
 * it is built and are only read through the getters.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class ReportSeverityIsEnabledEvent implements IEvent {

	private final Object source;
	private final boolean isEnabled;

	public ReportSeverityIsEnabledEvent(Object source, boolean isEnabled) {
		this.source = source;
		this.isEnabled = isEnabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public Object getSource() {
		return source;
	}
}
