package com.renvorio.ris.client.lta.textarea;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What a sign off in the text area applies to: the shown task and the studies it covers. Set when
 * an item is shown in the text area, cleared when the text area is left for another screen.
 */
public final class SignOffProductContext {

	private static final SignOffProductContext instance = new SignOffProductContext();

	private TaskInstance taskInstance;
	private final List<RequestedProcedure> requestedProcedures = new ArrayList<>();

	private SignOffProductContext() {
	}

	public static SignOffProductContext getInstance() {
		return instance;
	}

	public synchronized void setContext(TaskInstance taskInstance, Collection<RequestedProcedure> requestedProcedures) {
		this.taskInstance = taskInstance;
		this.requestedProcedures.clear();
		if (requestedProcedures != null) {
			this.requestedProcedures.addAll(requestedProcedures);
		}
	}

	/** The shown task, or null when a study is shown or nothing. */
	public synchronized TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public synchronized List<RequestedProcedure> getRequestedProcedures() {
		return new ArrayList<>(requestedProcedures);
	}

	public synchronized void clearContext() {
		taskInstance = null;
		requestedProcedures.clear();
	}
}
