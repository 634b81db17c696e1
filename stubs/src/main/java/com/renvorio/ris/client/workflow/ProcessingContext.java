/*
 * Stand-in for the host platform's processing context (workflow): which tasks and requested procedures a
 * workflow action is running on right now, and the listeners told when processing starts and finishes.
 */
package com.renvorio.ris.client.workflow;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public final class ProcessingContext {

	private static final Logger log = Logger.getLogger(ProcessingContext.class);

	private static final ProcessingContext INSTANCE = new ProcessingContext();

	private final Set<ObjectReference> processingTasks = Collections.synchronizedSet(new LinkedHashSet<>());
	private final Set<ObjectReference> processingProcedures = Collections.synchronizedSet(new LinkedHashSet<>());
	private final List<IProcessingDataObjectListener<TaskInstance>> taskListeners = new CopyOnWriteArrayList<>();
	private final List<IProcessingDataObjectListener<RequestedProcedure>> procedureListeners = new CopyOnWriteArrayList<>();

	private ProcessingContext() {
	}

	public static ProcessingContext getInstance() {
		return INSTANCE;
	}

	public void addProcessingTaskListener(IProcessingDataObjectListener<TaskInstance> listener) {
		taskListeners.add(listener);
	}

	public void removeProcessingTaskListener(IProcessingDataObjectListener<TaskInstance> listener) {
		taskListeners.remove(listener);
	}

	public void addProcessingProcedureListener(IProcessingDataObjectListener<RequestedProcedure> listener) {
		procedureListeners.add(listener);
	}

	public void removeProcessingProcedureListener(IProcessingDataObjectListener<RequestedProcedure> listener) {
		procedureListeners.remove(listener);
	}

	public boolean isProcessing(ObjectReference reference) {
		return reference != null && (processingTasks.contains(reference) || processingProcedures.contains(reference));
	}

	public boolean isProcessing(DataObject object) {
		return object instanceof DynamicClientModelObject && isProcessing(((DynamicClientModelObject) object).getObjectReference());
	}

	public boolean isProcessingAny(Collection<TaskInstance> tasks) {
		return tasks.stream().anyMatch(this::isProcessing);
	}

	/** References of the tasks being processed. */
	public Set<ObjectReference> getProcessingTaskInstances() {
		synchronized (processingTasks) {
			return new LinkedHashSet<>(processingTasks);
		}
	}

	/** References of the requested procedures being processed. */
	public Set<ObjectReference> getProcessingRequestedProcedures() {
		synchronized (processingProcedures) {
			return new LinkedHashSet<>(processingProcedures);
		}
	}

	public void startProcessing(TaskInstance task) {
		processingTasks.add(task.getObjectReference());
		for (IProcessingDataObjectListener<TaskInstance> listener : taskListeners) {
			listener.onProcessingStart(Collections.singletonList(task));
		}
	}

	public void startProcessing(RequestedProcedure procedure) {
		processingProcedures.add(procedure.getObjectReference());
		for (IProcessingDataObjectListener<RequestedProcedure> listener : procedureListeners) {
			listener.onProcessingStart(Collections.singletonList(procedure));
		}
	}

	/** Starts processing of the requested procedures among the objects. */
	public void startProcessingRequestedProcedures(List<DynamicClientModelObject> objects) {
		for (DynamicClientModelObject object : objects) {
			if (object instanceof RequestedProcedure) {
				startProcessing((RequestedProcedure) object);
			}
		}
	}

	public void stopProcessing(TaskInstance original, TaskInstance processed, Throwable error) {
		processingTasks.remove(original.getObjectReference());
		for (IProcessingDataObjectListener<TaskInstance> listener : taskListeners) {
			notifyFinished(listener, original, processed, error);
		}
	}

	public void stopProcessing(RequestedProcedure original, RequestedProcedure processed, Throwable error) {
		processingProcedures.remove(original.getObjectReference());
		for (IProcessingDataObjectListener<RequestedProcedure> listener : procedureListeners) {
			notifyFinished(listener, original, processed, error);
		}
	}

	private static <T extends DataObject> void notifyFinished(IProcessingDataObjectListener<T> listener, T original,
			T processed, Throwable error) {
		try {
			listener.onProcessingFinished(original, processed, error);
		} catch (RuntimeException e) {
			log.error("A processing listener failed", e);
		}
	}

	/** Ends all processing at once (e.g. when the connection is lost); listeners hear of each as failed. */
	public void forceStopProcessing() {
		Set<ObjectReference> tasks = getProcessingTaskInstances();
		Set<ObjectReference> procedures = getProcessingRequestedProcedures();
		processingTasks.clear();
		processingProcedures.clear();
		IllegalStateException stopped = new IllegalStateException("Processing stopped");
		for (ObjectReference reference : tasks) {
			TaskInstance task = new TaskInstance();
			task.set("primaryKey", reference.getId());
			taskListeners.forEach(l -> notifyFinished(l, task, null, stopped));
		}
		for (ObjectReference reference : procedures) {
			RequestedProcedure procedure = new RequestedProcedure();
			procedure.set("primaryKey", reference.getId());
			procedureListeners.forEach(l -> notifyFinished(l, procedure, null, stopped));
		}
	}
}
