/*
 * Receives the editable flag pushed by notifyReportSeverityEditableObservers.
 */
package com.renvorio.ris.client.lta.reportseverity;

public interface IReportSeverityEditableObserver {
	void updateReportSeverityEditable(boolean editable);
}
