/*
 * Declares an empty marker type with no methods.
 */
package com.renvorio.ris.client.lta.qctools.executors;

public interface IBulkCreateQCMultiProcedureExecutor {
}
