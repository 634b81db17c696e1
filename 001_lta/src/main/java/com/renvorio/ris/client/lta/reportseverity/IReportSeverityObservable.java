/*
 * Registers severity observers; notifyReportSeverityUpdated pushes the current severity to them.
 */
package com.renvorio.ris.client.lta.reportseverity;

public interface IReportSeverityObservable {
	
	void add(IReportSeverityObserver reportSeverityObserver);
	void remove(IReportSeverityObserver reportSeverityObserver);
	void notifyReportSeverityUpdated();
}
