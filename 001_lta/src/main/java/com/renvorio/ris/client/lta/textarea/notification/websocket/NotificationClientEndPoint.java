package com.renvorio.ris.client.lta.textarea.notification.websocket;

import com.renvorio.hap.notification.service.NotificationServiceListener;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.notification.RisNotificationService;
import com.renvorio.ris.client.lta.retake.RetakeCreatedHelper;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.utils.SerializationUtils;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The client's end of the server notifications. It hears every change of the server's data, hands
 * it as a DataChangedNotification to the client's notification service (whose listeners get it by
 * type), and keeps the text area up to date: a change of the loaded task sets its actions up
 * again, a change of a shown study shows the study again, and a retake requested for the study of
 * the task being reported is announced.
 */
public final class NotificationClientEndPoint {

	private static final Logger log = Logger.getLogger(NotificationClientEndPoint.class);

	private static final String TASK_TYPE = "TaskInstance";
	private static final String STUDY_TYPE = "RequestedProcedure";

	private static final NotificationClientEndPoint instance = new NotificationClientEndPoint();
	private static final RetakeCreatedHelper RETAKE_CREATED = new RetakeCreatedHelper();

	private boolean initialized;
	private final InMemoryServer.ChangeListener changeListener = this::dataChanged;
	private final NotificationServiceListener textAreaListener = this::onNotification;

	private NotificationClientEndPoint() {
	}

	public static NotificationClientEndPoint getInstance() {
		return instance;
	}

	/** Connects to the server's notifications (once). */
	public synchronized void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		RisNotificationService.getInstance().addListener(DataChangedNotification.class, textAreaListener);
		InMemoryServer.getInstance().addChangeListener(changeListener);
		log.info("Connected to the server notifications");
	}

	/** Disconnects from the server's notifications. */
	public synchronized void close() {
		if (initialized) {
			InMemoryServer.getInstance().removeChangeListener(changeListener);
			initialized = false;
		}
	}

	private void dataChanged(InMemoryServer.Change change, DataObject object) {
		if (object == null || object.getType() == null) {
			return;
		}
		DataChangedNotification notification = new DataChangedNotification(DataChangedNotification.Kind.valueOf(change.name()),
				object.getType().getName(), primaryKey(object.getIdentity()));
		log.debug("Server notification: " + notification);
		RisNotificationService.getInstance().deliver(SerializationUtils.serialize(notification));
	}

	private static Long primaryKey(Object identity) {
		if (identity instanceof Identity) {
			Object key = ((Identity) identity).getPrimaryKey();
			return key instanceof Number ? ((Number) key).longValue() : null;
		}
		return identity instanceof Number ? ((Number) identity).longValue() : null;
	}

	private void onNotification(Object event) {
		if (!(event instanceof DataChangedNotification)) {
			return;
		}
		DataChangedNotification notification = (DataChangedNotification) event;
		if (notification.getKind() != DataChangedNotification.Kind.UPDATED || notification.getPrimaryKey() == null) {
			return;
		}
		SwingUtilities.invokeLater(() -> updateTextArea(notification));
	}

	private static void updateTextArea(DataChangedNotification notification) {
		LoadedItem item = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (item == null || !DesktopController.isAssigned()) {
			return;
		}
		DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		if (controller == null) {
			return;
		}
		long key = notification.getPrimaryKey();
		if (TASK_TYPE.equals(notification.getTypeName())) {
			LoadedItem top = item.getParent() != null ? item.getParent() : item;
			TaskInstance task = top instanceof TaskInstanceLoadedItem ? ((TaskInstanceLoadedItem) top).getTaskInstance() : null;
			if (task != null && task.getId() == key) {
				controller.updateActionsAndBreadCrumb();
			}
		} else if (STUDY_TYPE.equals(notification.getTypeName())) {
			List<RequestedProcedure> changed = new ArrayList<>();
			for (RequestedProcedure study : controller.getModel().getActiveStudies()) {
				if (study.getPrimaryKey() != null && study.getPrimaryKey() == key) {
					changed.add(study);
				}
			}
			for (RequestedProcedure study : controller.getModel().getComparisonStudies()) {
				if (study.getPrimaryKey() != null && study.getPrimaryKey() == key) {
					changed.add(study);
				}
			}
			if (!changed.isEmpty()) {
				controller.refreshRequestedProcedures(changed, false, false);
			}
			notifyRetake(item, key);
		}
	}

	/**
	 * Tells the user reporting on the study that a retake of it was requested elsewhere: when no task action of
	 * this user runs (his own retake request is not announced to him), the loaded task is read again from the
	 * server and the retake notification is shown if the study got a new retake task.
	 */
	private static void notifyRetake(LoadedItem item, long studyKey) {
		LoadedItem top = item.getParent() != null ? item.getParent() : item;
		if (!(top instanceof TaskInstanceLoadedItem) || !Boolean.TRUE.equals(TaskActionContext.idle().get())) {
			return;
		}
		TaskInstance task = ((TaskInstanceLoadedItem) top).getTaskInstance();
		if (task == null || task.getRequestedProcedures().stream().noneMatch(study -> study.getPrimaryKey() != null
				&& study.getPrimaryKey() == studyKey)) {
			return;
		}
		RisTaskInstanceTypeInfo selectClause = new RisTaskInstanceTypeInfo();
		selectClause.addRequestedProcedures().addTaskInstances().addTaskType().addActivity();
		ITaskInstanceRetrievalService service = JRisPlatform.getPlatform().getService(ITaskInstanceRetrievalService.class);
		List<TaskInstance> updated = DataAccessService.getRootObjects(service.loadTaskInstances(
				Collections.singletonList(task.getId()), selectClause.toString(), task.getProviderCode()));
		if (!updated.isEmpty()) {
			RETAKE_CREATED.createRunnable((TaskInstanceLoadedItem) top, updated.get(0)).run();
		}
	}
}
