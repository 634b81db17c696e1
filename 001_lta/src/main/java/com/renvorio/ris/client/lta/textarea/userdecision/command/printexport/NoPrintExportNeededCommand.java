package com.renvorio.ris.client.lta.textarea.userdecision.command.printexport;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.Command;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes print and export tasks without printing or exporting: each task is completed with the
 * decision "no print/export needed" and nothing follows it.
 */
public class NoPrintExportNeededCommand extends Command {

	/** The decision the tasks are completed with. */
	public static final String DECISION = "noPrintExport"; //$NON-NLS-1$

	private final List<TaskInstance> taskInstances;
	private final ActionContext actionContext;

	public NoPrintExportNeededCommand(List<TaskInstance> taskInstances, ActionContext actionContext) {
		this.taskInstances = new ArrayList<>(taskInstances);
		this.actionContext = actionContext;
	}

	@Override
	protected boolean internalExecute() {
		for (TaskInstance taskInstance : taskInstances) {
			new NoPrintExportCompletion(taskInstance, actionContext).execute();
		}
		return true;
	}

	/** The completion of one task. */
	private static final class NoPrintExportCompletion extends CompleteTaskWithReportCommand {

		NoPrintExportCompletion(TaskInstance taskInstance, ActionContext actionContext) {
			super(taskInstance, new ExplicitTaskCommandCallback(), false, false, actionContext);
		}

		@Override
		protected String getDecision() {
			return DECISION;
		}

		@Override
		public boolean hasNextTask() {
			return false;
		}
	}
}
