/*
 * Covers the QC task work area from three angles, using data loaded once at setup. The data holds
 * QC task #60 in progress on study #50 and a second study #51 with no tasks. The first test opens
 * task #60 through CycleAction and polls until the QC area is visible and shows it with its source
 * study and an enabled QC action. The second test builds a form panel on its own and clicks its
 * comment button. The third works on the task and marking models directly, without UI. All three
 * tests read the same server objects by id.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.qctools.model.MarkImagesModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.qctools.view.QCTaskPanel;
import com.renvorio.ris.client.lta.qctools.view.QCToolsFormPanel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** The QC task work area: a QC task the user works on is shown in the QC area with its source study and QC action. */
class QCTaskJobTest {

	/**
	 * Each "[Type#id]" header starts an entry followed by its "field = value" lines; values
	 * prefixed "ref:", "list:" or "enum:" link another entry, a list or an enum constant.
	 */
	static final String DATA = String.join("\n",
			"[User#5]", "name = user",
			"[Performer#6]", "user = ref:User#5",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.50", "taskInstances = list:ref:TaskInstance#60",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5002", "studyUID = 1.2.51",
			"[TaskInstance#60]", "activityName = qc", "state = enum:com.renvorio.ris.common.workflow.task.State#InProgress",
			"performer = ref:Performer#6", "requestedProcedures = list:ref:RequestedProcedure#50", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void theQcTaskIsShownInTheQcArea() throws Exception {
		TaskInstance qcTask = InMemoryServer.getInstance().get("TaskInstance", 60);
		// Opens the task as a list of one on the event thread, the same way the task list would.
		HostFixture.onEdt(() -> CycleAction.performAction(this, Collections.singletonList(qcTask), ListContentType.TASKS, true,
				AddStudiesToReading.NONE));
		QCTaskController qcArea = (QCTaskController) DesktopController.getInstance().getComponent("qc");
		// Polls at most 100 times, 50 ms apart (about 5 seconds), until the model holds a task and
		// the area is visible; an empty task is put through the event thread between checks.
		for (int i = 0; i < 100 && (qcArea.getModel().getTaskInstance() == null || !DesktopController.getInstance().isVisible("qc")); i++) {
			Thread.sleep(50);
			HostFixture.onEdt(() -> { });
		}
		assertTrue(DesktopController.getInstance().isVisible("qc"));
		assertEquals(60L, qcArea.getModel().getTaskInstance().getId());
		// Only study #50 is linked to task #60, so the source table has one row.
		assertEquals(1, qcArea.getSourceTableController().getTable().getRowCount(), "the source study");
		AtomicReference<JComboBox<?>> combo = new AtomicReference<>();
		// The view is read on the event thread, and the combo box is handed out through the
		// AtomicReference.
		HostFixture.onEdt(() -> combo.set(((QCTaskPanel) qcArea.getView()).getQcActionComboBox()));
		JComboBox<?> qcAction = combo.get();
		// The same bounded polling is used because, per the assertion below, the combo box is
		// enabled only once the permissions are known.
		for (int i = 0; i < 100 && !qcAction.isEnabled(); i++) {
			Thread.sleep(50);
			HostFixture.onEdt(() -> { });
		}
		assertTrue(qcAction.isEnabled(), "the QC action can be chosen once the permissions are known");
		assertEquals(QCTaskType.FixMerge, qcAction.getSelectedItem());
	}

	@Test
	void theCommentButtonRunsTheOpenCommentActionSetForIt() throws Exception {
		// A one-element array lets the anonymous action count its runs.
		int[] opened = new int[1];
		HostFixture.onEdt(() -> {
			QCToolsFormPanel form = new QCToolsFormPanel();
			form.setOpenTaskCommentAction(new Action() {
				@Override
				protected void performAction(Object source) {
					opened[0]++;
				}
			});
			// The comment button is found by its text "text", and is clicked on the event thread.
			DialogDriver.find(form, JButton.class, b -> "text".equals(b.getText())).doClick();
		});
		assertEquals(1, opened[0]);
	}

	@Test
	void imagesStampedForATargetAddedLaterAreCounted() {
		QCTaskModel qcTask = new QCTaskModel(InMemoryServer.getInstance().<TaskInstance>get("TaskInstance", 60));
		MarkImagesModel marking = new MarkImagesModel(qcTask, null);
		// The count for study 1.2.50 is set while #51 is not yet a target, and the count for
		// 1.2.51 only after #51 is added; #51 is then expected to report 3 remaining images.
		marking.setStampingCount("1.2.50", 2);
		RequestedProcedure target = InMemoryServer.getInstance().get("RequestedProcedure", 51);
		qcTask.addSelectedRequesetedProcedure(target);
		marking.setStampingCount("1.2.51", 3);
		assertEquals(3, marking.getNumberOfImagesRemaining(target), "the target's images after QC");
	}
}
