package com.renvorio.ris.client.lta.textarea.events;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Announces on the global event bus that the procedures linked to a task changed.
 */
public class LinkedRequestedProceduresEventGenerator {

	private static final Logger log = Logger.getLogger(LinkedRequestedProceduresEventGenerator.class);

	/**
	 * Sends the event whatever the difference between the old procedures and the task's current
	 * ones.
	 */
	public void forceTriggerForTask(TaskInstance task, Collection<RequestedProcedure> oldRequestedProcedures, String source) {
		List<RequestedProcedure> current = new ArrayList<>();
		if (task.getRequestedProcedures() != null) {
			current.addAll(task.getRequestedProcedures());
		}
		log.info("Linked procedures of task " + task.getId() + " changed (" + oldRequestedProcedures.size() + " -> "
				+ current.size() + "), noticed by " + source);
		AppContext.getCurrentContext().getGlobalEventBus()
				.sendEvent(new LinkedRequestedProceduresEvent(task, oldRequestedProcedures, current, source));
	}
}
