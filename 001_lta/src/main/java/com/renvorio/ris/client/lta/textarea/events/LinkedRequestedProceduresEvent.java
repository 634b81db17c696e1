/*
 * Carries a task's linked procedures from before and after a change, plus a label for where the
 * change was noticed. The constructor copies both collections into its own lists, so later changes
 * to the caller's collections do not show here. The getters hand out those lists directly.
 */
package com.renvorio.ris.client.lta.textarea.events;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The requested procedures linked to a task changed: the procedures before and after, and where
 * the change was noticed.
 */
public class LinkedRequestedProceduresEvent implements IEvent {

	private final TaskInstance taskInstance;
	private final List<RequestedProcedure> oldRequestedProcedures;
	private final List<RequestedProcedure> newRequestedProcedures;
	private final String source;

	public LinkedRequestedProceduresEvent(TaskInstance taskInstance, Collection<RequestedProcedure> oldRequestedProcedures,
			Collection<RequestedProcedure> newRequestedProcedures, String source) {
		this.taskInstance = taskInstance;
		// A null collection makes this line throw a NullPointerException, because ArrayList's copy
		// constructor needs a collection.
		this.oldRequestedProcedures = new ArrayList<>(oldRequestedProcedures);
		this.newRequestedProcedures = new ArrayList<>(newRequestedProcedures);
		this.source = source;
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public List<RequestedProcedure> getOldRequestedProcedures() {
		return oldRequestedProcedures;
	}

	public List<RequestedProcedure> getNewRequestedProcedures() {
		return newRequestedProcedures;
	}

	public String getSource() {
		return source;
	}
}
