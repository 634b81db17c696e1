/* Stand-in for the host platform's task priorities, lowest first. */
package com.renvorio.ris.common.workflow.task;

public enum PriorityLevel {
	Lowest,
	Low,
	Medium,
	High,
	Highest;

	/** The name of the icon shown for a task of this priority. */
	public String getIconName() {
		return "priority_" + name().toLowerCase(java.util.Locale.ROOT);
	}
}
