/*
 * Holds a loaded task and gives the task's requested procedures as the item's studies.
 * CurrentLoadedItemModel looks for this type on the top-level item to find the task it pauses on
 * cleanup and the task it matches against linked-procedure events.
 */
package com.renvorio.ris.client.lta.textarea.dataloading;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.IDataHandlerFactory;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded task: its studies are the task's requested procedures.
 */
public class TaskInstanceLoadedItem extends LoadedItem {

	private final TaskInstance taskInstance;

	/**
	 * The task may be null: LoadedItemAdapter passes null when the data loaded for a task item is
	 * not a TaskInstance.
	 */
	public TaskInstanceLoadedItem(LtaLoadableItem loadableItem, TaskInstance taskInstance) {
		super(loadableItem);
		this.taskInstance = taskInstance;
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	@Override
	public DynamicClientModelObject getLoadedObject() {
		return taskInstance;
	}

	@Override
	public List<RequestedProcedure> getRequestedProcedures() {
		// A fresh copy on each call. A null task or a null procedure collection gives an empty
		// list, and a task with two procedures gives a new two-element list in the collection's
		// iteration order.
		List<RequestedProcedure> studies = new ArrayList<>();
		if (taskInstance != null && taskInstance.getRequestedProcedures() != null) {
			studies.addAll(taskInstance.getRequestedProcedures());
		}
		return studies;
	}

	@Override
	public <T> T createDataHandler(IDataHandlerFactory<T> factory) {
		// The factory picks the handler for a task item.
		return factory.createForTaskInstanceLoadedItem(this);
	}
}
