/*
 * Stand-in for the host platform's report status (workflow.ui.actions): whether the report being edited has
 * unsaved changes and whether it is an addendum.
 */
package com.renvorio.ris.client.workflow.ui.actions;

public interface IReportStatusObservable {

	boolean hasReportChanges();

	boolean isAddendumReport();
}
