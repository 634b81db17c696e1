/* Stand-in for the host platform's events that trigger check-and-warning rules. */
package com.renvorio.ris.common.workflowcondition;

public enum CheckandwarningRulesTrigger {
	ORDER_REVIEW_TASK_STARTED
}
