/*
 * Runs as a component updater on each displayed item. When the shown object is a task started by
 * another user, it logs this, then on the Swing event thread makes the current editable report
 * read-only and shows a warning naming the performer. Every path returns success, clear does
 * nothing, and no data is requested beforehand.
 */
package com.renvorio.ris.client.lta.textarea.reporting.editors.controllers;

import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.GraphicsEnvironment;
import java.util.Collection;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * When a task is shown whose report another user is writing (the task is started by somebody
 * else), tells the user so and keeps the report from being edited here.
 */
public class ReportInConflictUpdater implements IComponentUpdater<LtaLoadableItem> {

	private static final Logger log = Logger.getLogger(ReportInConflictUpdater.class);

	@Override
	public Results<String> display(LtaLoadableItem item) {
		DynamicClientModelObject shown = item == null ? null : item.getDynamicClientModelObject();
		// Anything that is not a task, including a null item or a null model object, is treated as
		// no conflict and returns at once.
		if (!(shown instanceof TaskInstance) || !((TaskInstance) shown).isStartedByOtherUser()) {
			return Results.SUCCESS;
		}
		TaskInstance task = (TaskInstance) shown;
		log.info("The report of task " + task.getId() + " is written by another user");
		// The editor lookup and the dialog run later on the event thread, so display returns
		// first; the editor reset is whichever one is editable when the runnable runs.
		SwingUtilities.invokeLater(() -> {
			IReportEditor editor = ReportingContext.getEditableReportEditor();
			if (editor != null) {
				editor.taskReset();
			}
			HapOptionPaneModel model = new HapOptionPaneModel();
			model.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
			model.setMainInstruction(Messages.ReportInConflictUpdater_InConflict);
			// A task with no performer fills the placeholder with an empty name.
			model.setSupplementalInstruction(Messages.bind(Messages.ReportInConflictUpdater_StartedBy,
					task.getPerformer() == null ? "" : task.getPerformer().getDisplayName()));
			HapOptionPane.DefaultHapOptionPaneAction ok = new HapOptionPane.DefaultHapOptionPaneAction();
			ok.putValue(javax.swing.Action.NAME, Messages.ReportInConflictUpdater_Ok);
			model.getActions().add(ok);
			// In a headless environment the dialog is skipped, but the editor has already been
			// reset above.
			if (!GraphicsEnvironment.isHeadless()) {
				HapOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), model);
			}
		});
		return Results.SUCCESS;
	}

	@Override
	public Results<String> clear() {
		return Results.SUCCESS;
	}

	@Override
	public Collection<String> getRequiredData() {
		return Collections.emptyList();
	}
}
