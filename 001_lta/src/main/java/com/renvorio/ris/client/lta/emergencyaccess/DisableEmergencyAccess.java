/*
 * Ends emergency access, first asking the user when the loaded item is a task that the current
 * user started or that is pending for them. From the menu, actionPerformed runs the check with
 * shuttingDown false, which may pause the task. It then sends the drop request on a SwingWorker
 * and notifies listeners in done(). As a vetoable close listener, canClose runs the same check
 * with shuttingDown true and can veto the close. onClose then drops access directly.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import com.renvorio.hap.workspace.core.WorkspaceController;
import com.renvorio.hap.workspace.core.event.VetoableCloseListener;
import com.renvorio.hap.workspace.core.event.WorkspaceEvent;
import com.renvorio.ris.client.lta.textarea.command.PauseCommandFactory;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.emergencyaccess.EmergencyAccessController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.command.PauseTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.event.ActionEvent;
import java.util.function.Function;

import javax.security.auth.login.CredentialExpiredException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

public class DisableEmergencyAccess extends AbstractAction implements VetoableCloseListener {

	private static final long serialVersionUID = 2225109614101957484L;

	public DisableEmergencyAccess() {
		super();

		putValue(Action.NAME, Messages.DisableEmergencyAccess_0);
		DesktopController.getInstance().addListener(this);
	}

	/**
	 * Disable emergency access.
	 * <p>
	 * If a task started by or pending for the current user is loaded, a dialog
	 * asks for the user's permission to stop emergency access. A task started
	 * by the current user is paused in case {@code shuttingDown} is
	 * {@code false}.
	 * 
	 * @param shuttingDown whether the application is being closed
	 * @return true if user agreed to disable emergency access, false otherwise.
	 */
	@SuppressWarnings("boxing")
	protected boolean disableEmergencyAccess(boolean shuttingDown) {
		// Starts as true, so with nothing loaded, or with a task not tied to the current user,
		// access is dropped without a prompt.
		boolean disable = true;

		// check whether disable operation is allowed
		if (CurrentLoadedItemModel.getInstance().getLoadedItem() != null) {
			// The loaded item is turned into a TaskInstance through a data handler built for that
			// class with an identity mapping. The null check below covers the case where no task
			// instance comes out.
			TaskInstance taskInstance = (TaskInstance) CurrentLoadedItemModel.getInstance()
					.getLoadedItem()
					.createDataHandler(DataHandlerFactoryBuilder.createForClass(TaskInstance.class)
							.withForTaskInstance(Function.identity())
							.build());

			if (taskInstance != null
					&& (taskInstance.isStartedByCurrentUser() || taskInstance.isPendingForCurrentUser())) {
				// The user's answer becomes the return value, so declining cancels the menu action
				// or vetoes the close.
				disable = displayDialog(taskInstance, shuttingDown);

				// Only tasks started by the current user are paused, and never during shutdown.
				// For example, a started task with shuttingDown false and the user agreeing is
				// paused; the same task with shuttingDown true is left alone, as is any pending
				// task.
				if (disable && taskInstance.isStartedByCurrentUser() && !shuttingDown) {
					pauseTask(taskInstance);
				}
			}
		}

		return disable;
	}

	protected boolean displayDialog(TaskInstance taskInstance, boolean shuttingDown) {
		// shuttingDown only selects the dialog's wording. The answer is read right after popup()
		// returns.
		DisableEmergencyAccessWarning warning = new DisableEmergencyAccessWarning(shuttingDown);
		warning.popup();
		return warning.stopAccess();
	}

	protected void pauseTask(TaskInstance taskInstance) {
		// If no LTA item is displayed, a NullPointerException is thrown and no pause command is
		// created.
		LtaLoadableItem loadableItem =
			(LtaLoadableItem)RisCycleListController.getInstance().getLtaLoadableItemDisplayed().orElseThrow(
				NullPointerException::new);
		// The item is marked ignored and flagged SKIP_CLEANUP before the pause command runs.
		loadableItem.getMetaData().setIgnored();
		loadableItem.registerData("SKIP_CLEANUP", true);
		final PauseTaskCommand pauseCommand = (new PauseCommandFactory())
				.create(taskInstance, ActionContext.textArea());
		pauseCommand.execute();
	}

	@Override
	@SuppressWarnings("boxing")
	public void actionPerformed(ActionEvent e) {

		// The server request runs only when disableEmergencyAccess allowed it, either with no
		// prompt needed or with the user agreeing.
		if (disableEmergencyAccess(false)) {
			new SwingWorker<Boolean, Void>() {

				// The request runs off the event thread. Its Boolean result tells done() whether
				// the parent access has expired.
				@Override
				protected Boolean doInBackground() {
					// 1. sent request to server
					return EmergencyAccessController.getInstance().dropEmergencyAccess();
				}

				@Override
				protected void done() {
					boolean parentAccessExpired = false;
					try {
						// 2. notify listeners
						parentAccessExpired = get();
						// Listeners are notified only after get() returns normally, so a failed
						// request notifies nobody.
						EmergencyAccessController.getInstance().notifyListeners();
					} catch (InterruptedException e) {
						//ignore interruptions
					} catch (final Exception e) {
						// Any other failure, such as the ExecutionException wrapping the request's
						// exception, is rethrown unchecked on the event thread.
						throw new RuntimeException(e);
					}

					if (parentAccessExpired) {
						// An expired parent access is reported after the listeners have already
						// been notified.
						throw new RuntimeException(new CredentialExpiredException());
					}
				}
			}.execute();
		}

	}

	@Override
	public boolean canClose(WorkspaceEvent event, WorkspaceController.CloseMode mode) {
		// When emergency access is not enabled, the close goes ahead without a prompt.
		if (!EmergencyAccessController.getInstance().isEnabled()) {
			return true;
		}

		// shuttingDown true shows the shutdown wording and skips pausing; returning false vetoes
		// the close.
		return disableEmergencyAccess(true);

	}

	@Override
	public void onClose(WorkspaceEvent event) {
		// Here the drop runs synchronously on the calling thread, and no listeners are notified,
		// unlike in actionPerformed.
		EmergencyAccessController.getInstance().dropEmergencyAccess();
	}
}
