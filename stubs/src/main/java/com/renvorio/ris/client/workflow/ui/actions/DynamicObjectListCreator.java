/*
 * Stand-in for the host platform's list helper (workflow.ui.actions): the tasks as a list of client model objects.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public final class DynamicObjectListCreator {

	private DynamicObjectListCreator() {
	}

	public static List<DynamicClientModelObject> create(List<TaskInstance> tasks) {
		return new ArrayList<>(tasks);
	}
}
