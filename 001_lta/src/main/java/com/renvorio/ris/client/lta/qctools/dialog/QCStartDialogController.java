/*
 * Variant of the QC dialog used to start QC tasks instead of creating them. Its initialize builds
 * a reduced dialog with only the procedure list, the start action and cancel, with no assignment,
 * action type, comment or priority panels. As a result, pane and priority stay null and
 * getPriority returns null. Rows must already be loaded by setProcedures, because initialize
 * preselects them after building the dialog.
 */
package com.renvorio.ris.client.lta.qctools.dialog;

import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.platform.help.UCTJDialogHelper;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;

import javax.swing.Action;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QCStartDialogController extends QCDialogController {

	private static final Logger logger = LoggerFactory.getLogger(QCStartDialogController.class);
	private final boolean singleSelection;

	/**
	 * The implicit parent constructor has already built a details controller with the create
	 * labels; this replaces it with one using the start labels.
	 */
	public QCStartDialogController(boolean singleSelection) {
		this.singleSelection = singleSelection;
		details = new SelectedRequestedProcedureDetailsController(singleSelection, Messages.QCDetailsController_Start_Qctask_for_study, Messages.QCDetailsController_Start_Qctask_for_studies);
	}

	@Override
	public void initialize() {
		if (taskType == null) {
			taskType = TaskTypeRepository.fromActivityName("qc", null);
		}
		dialog = new ResizableDialog();
		dialog.add(details.getView(), false);
		JPanel contentPane = (JPanel) dialog.getContentPane();
		UCTJDialogHelper.attachHelpEvent(contentPane, "qc.create.task.alldesktops.dialog");
		// The shared create action is reused and only its label changes, so its enabling and
		// completion logic stay the same.
		create = new CreateQCTaskAction();
		create.putValue(Action.NAME, Messages.QCDialogController_Start_qc_task_button);
		dialog.add(create);
		dialog.add(close);
		dialog.setName("createQCTaskDialog");
		dialog.setTitle(Messages.QCDialogController_Start_qc_task_title);
		dialog.initialize();
		// Single selection checks only master studies; otherwise every row is checked, overriding
		// setProcedures' master-only preselection.
		for (SelectedRequestedProcedureDetail detail : details.getModel().getDetails()) {
			if (singleSelection) {
				if (detail.getProcedure().isMasterStudy()) {
					logger.debug("QC selection master study studyUId = {}", detail.getProcedure().getStudyUID());
					detail.setSelected(true);
				}
			} else {
				detail.setSelected(true);
			}
		}
	}

}
