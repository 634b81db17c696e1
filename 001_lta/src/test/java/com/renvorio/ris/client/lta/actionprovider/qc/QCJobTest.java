package com.renvorio.ris.client.lta.actionprovider.qc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.common.server.InMemoryServer;

class QCJobTest {

	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.50", "taskInstances = list:", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		Path file = Files.createTempFile("qc", ".ris");
		Files.writeString(file, DATA);
		InMemoryServer.getInstance().load(file);
	}

	@SuppressWarnings("unchecked")
	@Test
	void createsAQcTaskForASelectedStudy() throws Exception {
		RequestedProcedure study = InMemoryServer.getInstance().get("RequestedProcedure", 50);
		List<Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(study),
				ActionContext.searchArea("searcharea"), ActionCategory.POPUP, QCActionProvider.class);
		for (Action a : actions) {
			System.out.println("ACTION " + a.getValue(Action.NAME));
			if (a instanceof ActionGroup) for (Object o : ((ActionGroup<Action>) a).getActions()) System.out.println("  SUB " + ((Action) o).getValue(Action.NAME) + " " + ((Action) o).isEnabled());
		}
		Action create = ((ActionGroup<Action>) actions.get(0)).getActions().stream()
				.filter(a -> "qcGroup.createQC".equals(a.getValue("identifier"))).findFirst().get();
		CompletableFuture<List<String>> dialog = DialogDriver.pressWhenShown("Create");
		HostFixture.onEdt(() -> create.actionPerformed(null));
		System.out.println("DIALOG " + dialog.get(10, TimeUnit.SECONDS));
		Thread.sleep(2000);
		List<DataObject> tasks = InMemoryServer.getInstance().all("TaskInstance");
		for (DataObject t : tasks) System.out.println("TASK " + t.get("activityName") + " " + t.get("state") + " " + t.get("requestedProcedures"));
		assertEquals(1, tasks.size());
	}
}
