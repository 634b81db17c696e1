/*
 * Exposes the two flags that multiprocedure-aware QC executors report.
 */
package com.renvorio.ris.client.lta.qctools.executors;

public interface ICreateQCMultiProcedureExecutor {
	boolean isMultiProcedure();
	boolean isRequestedProcedureBased();
}
