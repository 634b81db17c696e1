/* Stand-in for the host platform's generic search integration (RelatedTasksToString), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Text of a group of related tasks: one line per task with its name and state, as html.
 */
public class RelatedTasksToString {

	public String toString(RelatedTasks relatedTasks) {
		StringBuilder text = new StringBuilder("<html>");
		for (TaskInstance task : relatedTasks.getTasks()) {
			if (text.length() > "<html>".length()) {
				text.append("<br/>");
			}
			text.append(task.getLocalisedDisplayName());
			if (task.getState() != null) {
				text.append(" (").append(task.getState()).append(')');
			}
		}
		return text.append("</html>").toString();
	}
}
