/* Stand-in for the host platform's task priorities, lowest first. */
package com.renvorio.ris.common.workflow.task;

public enum PriorityLevel {
	Lowest,
	Low,
	Medium,
	High,
	Highest
}
