/* Stand-in for the host platform's values of a QC action's EXECUTOR extension: which QC execution the action stands for. */
package com.renvorio.ris.common.actionprovider;

public enum QCExecutionValue {
	PERFORM_QC,
	CREATE_QC_TASK,
	CREATE_QC_STANDALONE,
	CREATE_QC_VERIFY_REPORT
}
