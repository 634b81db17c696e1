/*
 * Turns a selection into a ShareStudyAvailabilityEvent on the current application context's global
 * event bus. Only a one-item selection yields studies: a task instance contributes its requested
 * procedures in reverse order, and a requested procedure contributes itself. Null, empty and
 * multi-item selections send an event with an empty list.
 */
package com.renvorio.ris.client.lta.event;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareStudyAvailabilityDispatcher {

	public <T> void dispatchEvent(List<T> items){
		if (items == null)  AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ShareStudyAvailabilityEvent());
		else if (items.size() == 1){
			shareSelectedSingleRow(items);
		} else {			
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ShareStudyAvailabilityEvent());
		}
	}

	/**
	 * An item that is neither a TaskInstance nor a RequestedProcedure sends no event at all.
	 */
	private <T> void shareSelectedSingleRow(List<T> items) {
		
		if (items.get(0) instanceof TaskInstance){
			List<RequestedProcedure> requestedProcedureList = ((TaskInstance) items.get(0)).getRequestedProcedureList();
			// Copies the list before reversing so the task's own list keeps its order; for
			// procedures [p1, p2, p3] the event carries [p3, p2, p1].
			List<RequestedProcedure> newList = new ArrayList<RequestedProcedure>(requestedProcedureList);
			Collections.reverse(newList);
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ShareStudyAvailabilityEvent(newList));			
		}
			
		if (items.get(0) instanceof RequestedProcedure)
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ShareStudyAvailabilityEvent(Collections.singletonList((RequestedProcedure)items.get(0))));
	}

}
