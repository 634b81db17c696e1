/*
 * Stand-in for the host platform's study state event (workflow): told on the global event bus when the
 * reporting state of studies changes through a task action.
 */
package com.renvorio.ris.client.workflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class StudyStateChangedEvent implements IEvent {

	/** The state the studies are in now. */
	public enum State {
		NEW, NEW_AFTER_STOP_REPORTING, REPORTED
	}

	private final TaskInstance task;
	private final State state;
	private final List<RequestedProcedure> studies;

	public StudyStateChangedEvent(TaskInstance task, State state) {
		this(task, state, task == null ? Collections.<RequestedProcedure>emptyList() : task.getRequestedProcedureList());
	}

	public StudyStateChangedEvent(TaskInstance task, State state, List<RequestedProcedure> studies) {
		this.task = task;
		this.state = state;
		this.studies = new ArrayList<>(studies);
	}

	public TaskInstance getTask() {
		return task;
	}

	public State getState() {
		return state;
	}

	public List<RequestedProcedure> getStudies() {
		return studies;
	}
}
