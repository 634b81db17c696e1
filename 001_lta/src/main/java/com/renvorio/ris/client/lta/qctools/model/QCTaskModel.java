package com.renvorio.ris.client.lta.qctools.model;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.lta.qctools.controller.MarkImages4QCController;
import com.renvorio.ris.client.lta.textarea.userdecision.IQCTaskTypeListener;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.client.workflow.model.task.ActivityContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>Model</code> Model (business object) for the details of a QC task
 *
 */
public class QCTaskModel extends AbstractListAreaModel {

	/**
	 * Arrays.asList gives a fixed-size list. POSSIBLETASKTYPES is filled from it once, in the same
	 * order.
	 */
	public static final Collection<QCTaskType> allTaskTypes = Arrays.asList(QCTaskType.FixMerge, QCTaskType.Split, QCTaskType.Segment, QCTaskType.Delete);

	public static final ListModel POSSIBLETASKTYPES = new ListModel();
	
	static {
		POSSIBLETASKTYPES.addAll(allTaskTypes);
	}

	/** Type of QC task to be performed*/
	private QCTaskType taskType = QCTaskType.FixMerge;

	/** Whether the task type can be changed */
	private boolean canChangeTaskType = true;

	/** Whether the task comment is available */
	private boolean taskCommentAvailable = false;

	/** Whether is the list area model is editable */
	private boolean editable = true;

	/** Whether the dialog for choosing the target requested procedures can be shown */
	private boolean canSelectTargetRequestedProcedures = true;

	/** Title of the QC Task Area */
	private String title = com.renvorio.ris.client.lta.qctools.controller.Messages.QCTaskController_QCTask;

	/** The task instance for which this model holds additional information */
	private TaskInstance taskInstance;

	/** The source procedure and the currently selected destination procedures */
	private final List<QCModel> destinationAndSourceRequestedProcedures = new ArrayList<QCModel>();

	/** Map which stores the allowed QC permissions per task id */
	private final Map<Long, List<String>> permissionResults = new HashMap<Long, List<String>>();

	/**
	 * A HashSet, so listeners are notified in no defined order and an equal listener is held once.
	 */
	private final Set<IQCTaskTypeListener> taskTypeListeners;

	/**
	 * Instantiates a new task model with a <code>null</code> task instance and a task type
	 * {@link QCTaskType#FixMerge}.
	 */
	public QCTaskModel() {
		this(null);
	}

	@Override
	public boolean isSearchList() {
		return false;
	}

	public QCTaskModel(TaskInstance instance) {
		// The set must exist before setTaskInstance, because that calls setTaskType, which
		// iterates the listeners.
		taskTypeListeners = new HashSet<IQCTaskTypeListener>();
		setTaskInstance(instance);
	}

	/**
	 * Gets the task instance that is shown by the model
	 * 
	 * @return the task instance
	 */
	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	/**
	 * Sets the task instance that is shown by the model. If the argument is
	 * <code>null</code>, the permissions and procedures are only cleared.
	 * 
	 * @param taskInstance
	 *            the task instance
	 */
	public void setTaskInstance(TaskInstance taskInstance) {
		// Passing the same instance, compared by reference, keeps the permissions and models
		// unchanged.
		if (this.taskInstance == taskInstance) {
			return;
		}

		// Permissions are dropped on every change. canPerformQCAction returns false until
		// addPermissionResult runs for the new task.
		permissionResults.clear();

		this.taskInstance = taskInstance;

		destinationAndSourceRequestedProcedures.clear();

		if (taskInstance == null) {
			return;
		}

		Activity activity = taskInstance.getTaskType().getActivity();

		QCTaskType tasktype = null;

		if ("qc".equals(activity.getName())) {
			tasktype = QCTaskType.FixMerge;
		}

		ActivityContext activityContext = taskInstance.getActivityContext();
		if (activityContext != null) {
			tasktype = QCTaskType.fromActivityContext(activityContext);
		}
		
		if (tasktype == null){
			tasktype = QCTaskType.FixMerge;
		}

		setTaskType(tasktype);

		setTaskCommentAvailable(taskInstance.hasComments());

		// The source model is always added first, so index 0 is the source. MarkImagesModel and
		// the stamp icon order depend on this.
		RequestedProcedure sourceProcedure = getSourceProcedure();
		QCModel sourceQCmodel = new QCModel(sourceProcedure, this);
		destinationAndSourceRequestedProcedures.add(sourceQCmodel);

	}

	/**
	 * Checks if the given QC action can be performed, based on the permissions
	 * stored in {@link #permissionResults} for the current task.
	 */
	public boolean canPerformQCAction(QCTaskType type) {
		if (getTaskInstance() == null) {
			return false;
		}
		Long taskId = getTaskInstance().getId();
		
		// Permissions are keyed by task id, and a missing entry means the action is not allowed.
		if (permissionResults.get(taskId) != null) {
			List<String> result = permissionResults.get(taskId);
			return result.contains(type.getPermission());
		}
		return false;
	}

	/**
	 * Stores the allowed permissions for the current task.
	 */
	public void addPermissionResult(List<String> allowedPermissions) {
		if (getTaskInstance() == null) {
			return;
		}
		// This replaces any earlier list for the task and stores the given list reference.
		permissionResults.put(getTaskInstance().getId(), allowedPermissions);
	}

	/**
	 * Gets the task type that should be shown in the generic dialog
	 * <code>Task Type</code>.
	 * 
	 * @return the task type of this task
	 */
	public QCTaskType getTaskType() {
		return taskType;
	}

	/**
	 * Sets the task type and notifies the task type listeners.
	 * 
	 * @param taskType
	 *            the task type
	 */
	public void setTaskType(QCTaskType taskType) {
		this.taskType = taskType;

		// There is no equality check, so listeners are notified on every call, even when the type
		// is unchanged.
		for (IQCTaskTypeListener listener : taskTypeListeners) {
			listener.qcTaskTypeChanged(taskType);
		}
	}

	/**
	 * Gets the source procedure, which is the first requested procedure of the task instance.
	 * 
	 * @return the source procedure may be <code>null</code>
	 */
	public RequestedProcedure getSourceProcedure() {
		if (taskInstance == null) {
			return null;
		}
		// Assumes the task instance holds at least one requested procedure. The first one is the
		// source.
		List<RequestedProcedure> requestedProcedures = (List<RequestedProcedure>) taskInstance.get(RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES);

		return requestedProcedures.get(0);
	}

	/**
	 * Gets whether the dialog for changing the task type can be shown. By default, it is allowed to change the task
	 * type.
	 */

	public boolean canChangeTaskType() {
		return canChangeTaskType;
	}

	/**
	 * Sets whether the dialog for changing the task type can be shown.
	 * 
	 * @param canChangeTaskType
	 *            whether the task type can be changed
	 */
	public void setCanChangeTaskType(boolean canChangeTaskType) {
		Boolean oldValue = this.canChangeTaskType;
		this.canChangeTaskType = canChangeTaskType;
		firePropertyChange("canChangeTaskType", oldValue, canChangeTaskType); //$NON-NLS-1$
	}

	/**
	 * Checks whether the dialog for choosing the target requested procedures can be shown.<br>
	 * 
	 * @return whether the dialog can be shown or not
	 */
	public boolean canSelectTargetRequestedProcedures() {
		return canSelectTargetRequestedProcedures;
	}

	/**
	 * Sets whether the dialog for choosing the target requested procedures can be shown if
	 * {@link #canSelectTargetRequestedProcedures()} is called.
	 * 
	 * @param canSelectTargetRequestedProcedures
	 *            whether the dialog for choosing the target requested procedures can be shown
	 */
	public void setCanSelectTargetRequestedProcedures(boolean canSelectTargetRequestedProcedures) {
		Boolean oldValue = this.canSelectTargetRequestedProcedures;
		this.canSelectTargetRequestedProcedures = canSelectTargetRequestedProcedures;
		firePropertyChange("canSelectTargetRequestedProcedures", oldValue, canSelectTargetRequestedProcedures); //$NON-NLS-1$
	}

	/**
	 * Set title of the QC task area
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Get title of the QC task area
	 * 
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns whether a task comment is available
	 * 
	 * @return whether a comment is available
	 */
	public boolean isTaskCommentAvailable() {
		return taskCommentAvailable;
	}

	/**
	 * Sets whether a task comment is available.
	 * 
	 * @param taskCommentAvailable
	 *            whether a task comment is available
	 */
	public void setTaskCommentAvailable(boolean taskCommentAvailable) {
		this.taskCommentAvailable = taskCommentAvailable;
	}

	public void addTaskTypeListener(IQCTaskTypeListener listener) {
		taskTypeListeners.add(listener);
	}

	public boolean removeTaskTypeListener(IQCTaskTypeListener listener) {
		return taskTypeListeners.remove(listener);
	}

	public void clearTaskTypeListener() {
		taskTypeListeners.clear();
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public List<RequestedProcedure> getDestinationProcedures() {
		List<RequestedProcedure> selectedRequestedProcedures = new ArrayList<RequestedProcedure>();

		RequestedProcedure sourceProcedure = getSourceProcedure();
		for (QCModel qcModel : destinationAndSourceRequestedProcedures) {
			// Requires a task instance, because the source procedure is dereferenced without a
			// null check.
			if (sourceProcedure.isSameObject(qcModel.getRequestedPro())) {
				continue;
			}
			selectedRequestedProcedures.add(qcModel.getRequestedPro());
		}

		return selectedRequestedProcedures;
	}

	public void clearDestinationProcedures() {
		RequestedProcedure sourceProcedure = getSourceProcedure();
		if (sourceProcedure == null) {
			destinationAndSourceRequestedProcedures.clear();
		} else {
			Iterator<QCModel> iterator = destinationAndSourceRequestedProcedures.iterator();
			// removed all but source procedure
			while (iterator.hasNext()) {
				QCModel qcModel = iterator.next();
				if (sourceProcedure.isSameObject(qcModel.getRequestedPro())) {
					continue;
				}
				iterator.remove();
			}
		}
	}
	
	/**
	 * Returns the destination QC model including the source model
	 * 
	 * @return destination model list
	 */
	public List<QCModel> getDestinationQCTaskModelsIncludingSource() {
	    // This is a copy in the current order, with the source first, so callers cannot change the
	    // internal list.
	    return new ArrayList<QCModel>(destinationAndSourceRequestedProcedures);
	}

	public void removeSelectedRequesetedProcedure(RequestedProcedure rp) {
		Iterator<QCModel> destinationRequestedProceduresIterator = destinationAndSourceRequestedProcedures.iterator();
		while (destinationRequestedProceduresIterator.hasNext()) {
			QCModel qcModel = destinationRequestedProceduresIterator.next();
			if (qcModel.getRequestedPro().isSameObject(rp)) {
				destinationRequestedProceduresIterator.remove();
				break;
			}
		}
	}

	public void addSelectedRequesetedProcedure(RequestedProcedure rp) {
		// Removing first keeps each procedure at most once. Re-adding moves it to the end, which
		// changes its stamp icon.
		removeSelectedRequesetedProcedure(rp);
		QCModel qcModel = new QCModel(rp, this);
		destinationAndSourceRequestedProcedures.add(qcModel);
	}

	public void clearSelection() {
		RequestedProcedure sourceProcedure = getSourceProcedure();
		for (Iterator<QCModel> iterator = destinationAndSourceRequestedProcedures.iterator(); iterator.hasNext();) {
			QCModel m = iterator.next();
			// Without a source procedure nothing is removed. clearDestinationProcedures clears the
			// whole list in that case.
			if (sourceProcedure != null && !sourceProcedure.isSameObject(m.getRequestedPro())) {
				iterator.remove();
			}
		}
	}

	public boolean isRequestedProcedureSelected(RequestedProcedure rp) {
		// The source procedure never counts as a selected destination.
		if (rp.isSameObject(getSourceProcedure())) {
			return false;
		}

		return getQCModelForRequestedProcedure(rp) != null;
	}
	
	private QCModel getQCModelForRequestedProcedure(RequestedProcedure rp) {
		for (QCModel qcModel : destinationAndSourceRequestedProcedures) {
			if (qcModel.getRequestedPro().isSameObject(rp)) {
				return qcModel;
			}
		}
		return null;
	}

	/**
	 * Returns the stamp image matching the position of the procedure in the model list.
	 */
	public Image getIconForProcedure(RequestedProcedure rp) {
		QCModel qcModel = getQCModelForRequestedProcedure(rp);
		
		if (qcModel != null) {
		    // The stamp image follows the list position, so the source gets the first image.
		    // Positions beyond the stamp list get null.
		    int qcModelIndex = destinationAndSourceRequestedProcedures.indexOf(qcModel);
		    
            if (qcModelIndex < MarkImages4QCController.STAMP_IMAGES_LIST.size() && qcModelIndex >= 0) {
                return IconDefaults.getImage(MarkImages4QCController.STAMP_IMAGES_LIST.get(qcModelIndex), IconSize.MEDIUM);
            }
            else {
                return null;
            }
		} else {
			return null;
		}
	}

	@Override
	public ISearchList getDomainModel() {
		return null;
	}

	@Override
	public ListContentType getContentType() {
		return null;
	}

	public String geListAreaModelName() {
		return this.getClass().getName();
	}
	
	/**
	 * Delete previous destination procedures.
	 */
	public void resetDestinationProcedures() {
		RequestedProcedure sourceProcedure = getSourceProcedure();
		if (sourceProcedure == null) {
			destinationAndSourceRequestedProcedures.clear();
		} else {
			Iterator<QCModel> iterator = destinationAndSourceRequestedProcedures.iterator();
			// removed all but source procedure
			while (iterator.hasNext()) {
				QCModel qcModel = iterator.next();
				if (sourceProcedure.isSameObject(qcModel.getRequestedPro())) {
					continue;
				}
				iterator.remove();
			}
		}
	}

}
