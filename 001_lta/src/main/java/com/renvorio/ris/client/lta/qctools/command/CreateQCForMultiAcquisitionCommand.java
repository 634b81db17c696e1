package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Create-QC variant for multi-acquisition tasks: the dialog allows only one procedure, and
 * executors whose procedure was not picked are removed.
 */
public class CreateQCForMultiAcquisitionCommand extends CreateQCCommand
{

	public CreateQCForMultiAcquisitionCommand(Collection<AbstractBulkQCExecutor> executors, ActionContext actionContext) {
        super(executors, actionContext);
    }

    /**
     * Remove executors that are not associated with the selected requested procedures.
     * 
     * @param executors
     *            the collection of executors
     * @param selectedRequestedProcedures
     *            the collection of selected requested procedures
     */
	private void removeExecutorsForUnselectedProcedures(Collection<AbstractBulkQCExecutor> executors,
			Set<RequestedProcedure> selectedRequestedProcedures)
	{
		final Set<AbstractQCExecutor> executorsToRemove = ConcurrentHashMap.newKeySet();
		bulkExecutors.stream().parallel().forEach(bulkExecutor -> {
			// Required data must be loaded before the executors and their procedures are read.
			bulkExecutor.loadRequiredData();
			bulkExecutor.getExecutors().stream().parallel().forEach(executor -> {
				// Only the first procedure of each executor is compared; an executor with no
				// procedures throws NoSuchElementException here.
				DataObject partialDataObject = (DataObject) executor.getRequestedProcedures().iterator().next();
				boolean executorSelected = false;
				for (RequestedProcedure selectedRp : selectedRequestedProcedures)
				{
					// Matching uses data object identity, not equals().
					if (partialDataObject.isSameObject(selectedRp))
					{
						executorSelected = true;
						break;
					}
				}
				// The associated executor is not selected
				if (!executorSelected)
					executorsToRemove.add(executor);
			});
		});
		// Removed executors were already started, so they are stopped here.
		executorsToRemove.stream().filter(AbstractQCExecutor::isAllowed).forEach(AbstractQCExecutor::stopProcessing);
		executors.forEach(bulkExecutor -> bulkExecutor.getExecutors().removeAll(executorsToRemove));
	}

	@Override
	protected Set<RequestedProcedure> showDialog(Set<RequestedProcedure> requestedProcedures)
	{
        // Single selection, so at most one procedure remains. A cancelled dialog returns an empty
        // set, and nothing then matches.
        Set<RequestedProcedure> remainingProcedures = showDialog(requestedProcedures,true);
       
        removeExecutorsForUnselectedProcedures(bulkExecutors, remainingProcedures);
        return remainingProcedures;

    }
}
