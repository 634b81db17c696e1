/*
 * Applies the remove-report rules to tasks whose activity is "addendum reading". The action then
 * runs a command that removes the preliminary report for that task.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.lta.textarea.userdecision.command.addendum.AddendumRemovePreliminaryReportCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.command.IgnoreTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class AddendumReadingTaskDeleteReportActionProvider extends AbstractRemoveReportActionProvider {

	@Override
	protected boolean isSingleActivityTask(ActionDataProvider dataProvider) {
		// Also guarantees the selection is one TaskInstance, which the base class relies on before
		// it casts.
		return HELPER.isSingleActivityTask(dataProvider, "addendum reading");
	}

	@Override
	protected IgnoreTaskCommand createCommand(TaskInstance taskInstance) {
		return new AddendumRemovePreliminaryReportCommand(taskInstance);
	}

}
