package com.renvorio.ris.client.lta.listarea;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.QueryListType;

class ShowListJobTest {

	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "taskInstances = list:ref:TaskInstance#60",
			"[TaskInstance#60]", "activityName = Reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"requestedProcedures = list:ref:RequestedProcedure#50", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		Path file = Files.createTempFile("list", ".ris");
		Files.writeString(file, DATA);
		InMemoryServer.getInstance().load(file);
	}

	@Test
	void showsATaskList() throws Exception {
		ListAreaController listArea = (ListAreaController) DesktopController.getInstance().getComponent("newlistarea");
		QueryList list = new QueryList(QueryListType.TASKLIST, "My tasks");
		HostFixture.onEdt(() -> {
			//DesktopController.getInstance().navigate("newlistarea");
			listArea.display(list);
		});
		Thread.sleep(1500);
		HostFixture.onEdt(() -> { });
		assertEquals(1, listArea.getSearchScreenController().getTableController().getTable().getRowCount());
	}
}
