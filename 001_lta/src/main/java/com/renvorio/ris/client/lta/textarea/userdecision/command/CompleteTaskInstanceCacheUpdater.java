package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Keeps the client up to date while and after a task is completed: a small "task in progress"
 * window shows while the completion runs and until the next item has been loaded; the cached
 * actions of the completed task are cleared, so they are asked for anew.
 */
public final class CompleteTaskInstanceCacheUpdater {

	private static final Logger log = Logger.getLogger(CompleteTaskInstanceCacheUpdater.class);

	private static JDialog taskInProgressDialog;

	private CompleteTaskInstanceCacheUpdater() {
	}

	/** Shows the "task in progress" window, unless it is showing already. */
	static void showTaskInProgressDialog() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		runOnEventThread(() -> {
			if (taskInProgressDialog != null) {
				return;
			}
			Window owner = JRisPlatform.getPlatform().getParentFrame();
			JDialog dialog = new JDialog(owner);
			dialog.setUndecorated(true);
			dialog.setFocusableWindowState(false);
			JLabel label = new JLabel(Messages.CompleteTaskInstanceCacheUpdater_TaskInProgress);
			label.setBorder(BorderFactory.createEmptyBorder(8, 12, 4, 12));
			JProgressBar progress = new JProgressBar();
			progress.setIndeterminate(true);
			progress.setBorder(BorderFactory.createEmptyBorder(4, 12, 8, 12));
			dialog.getContentPane().add(label, BorderLayout.CENTER);
			dialog.getContentPane().add(progress, BorderLayout.SOUTH);
			dialog.pack();
			dialog.setLocationRelativeTo(owner);
			dialog.setVisible(true);
			taskInProgressDialog = dialog;
		});
	}

	/** Closes the "task in progress" window, if it shows. */
	public static void resetTaskInProgressDialog() {
		runOnEventThread(() -> {
			if (taskInProgressDialog != null) {
				taskInProgressDialog.dispose();
				taskInProgressDialog = null;
			}
		});
	}

	/** Clears the cached actions of the completed task in the context it was completed in and in the text area. */
	static void update(TaskInstance taskInstance, ActionContext actionContext) {
		log.debug("Clearing the cached actions of the completed task " + taskInstance.getId());
		ActionProviderHelper.instance().clearActionCache(actionContext.getCacheName(), taskInstance, taskInstance.getProviderCode());
		if (!actionContext.isTextArea()) {
			ActionProviderHelper.instance().clearActionCache(ActionContext.textArea().getCacheName(), taskInstance,
					taskInstance.getProviderCode());
		}
	}

	private static void runOnEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}
}
