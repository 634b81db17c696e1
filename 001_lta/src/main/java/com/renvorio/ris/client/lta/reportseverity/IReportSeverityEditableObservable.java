/*
 * Registers observers that are told whether the report severity is editable. The controller sends
 * its combo box's enabled state.
 */
package com.renvorio.ris.client.lta.reportseverity;

public interface IReportSeverityEditableObservable {
	void addReportSeverityEditableObserver(IReportSeverityEditableObserver reportSeverityEditableObserver);
	void removeReportSeverityEditableObserver(IReportSeverityEditableObserver reportSeverityEditableObserver);
	void notifyReportSeverityEditableObservers();
}
