/*
 * Stand-in for the host platform's task description for messages (workflow.error): activity, state and studies
 * of a task as a short text.
 */
package com.renvorio.ris.client.workflow.error;

import java.util.stream.Collectors;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public final class TaskInstanceInfo {

	private TaskInstanceInfo() {
	}

	public static String getText(TaskInstance task) {
		if (task == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(task.getLocalisedDisplayName() == null ? String.valueOf(task.getActivityName()) : task.getLocalisedDisplayName());
		if (task.getState() != null) {
			sb.append(" (").append(task.getState()).append(')');
		}
		String studies = task.getRequestedProcedureList().stream().map(RequestedProcedure::getProcedureDefinitionName)
				.filter(n -> n != null).collect(Collectors.joining(", "));
		if (!studies.isEmpty()) {
			sb.append(": ").append(studies);
		}
		Patient patient = task.getRequestedProcedureList().stream().map(RequestedProcedure::getPatient)
				.filter(p -> p != null).findFirst().orElse(null);
		if (patient != null && patient.getLastName() != null) {
			sb.append(" - ").append(patient.getLastName());
			if (patient.getFirstName() != null) {
				sb.append(", ").append(patient.getFirstName());
			}
		}
		return sb.toString();
	}
}
