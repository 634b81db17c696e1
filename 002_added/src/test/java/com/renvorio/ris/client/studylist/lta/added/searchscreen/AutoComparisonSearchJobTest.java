package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.addedStudies;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.onEdt;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.lta.textarea.event.TriggerAutoSearchForAddedComparisonEvent;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.studylist.lta.added.AddedFixture;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * J59: on the trigger, the studies of the text area's patient at the location configured for comparison studies
 * are searched (by patient ID) and added to the comparison; without a configured location the comparison search
 * area opens instead. The text area sends the trigger when it shows a patient after none or another one.
 */
class AutoComparisonSearchJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostSettings.set("ris.options.searchLocationOfAddCompStudy", "ENT1");
		HostSettings.set("ris.options.comparisonStudiesSearchFilters", "PID_Default");
		// The enterprise archive holds its own record of Anna Miller (P-1001 issued by HOSP) with the study E-1001;
		// task #61 reads the study A-3001 of the other record (P-2002).
		AddedFixture.start(AddedFixture.DATA + String.join("\n",
				"[LocalisedName#71]", "name = Enterprise archive",
				"[SearchLocation#70]", "code = ENT1", "enterprise = true", "localisedName = ref:LocalisedName#71",
				"sourceType = enum:com.renvorio.ris.common.searchlocation.SourceType#AGILITYDB",
				"[PersonName#24]", "familyName = Miller", "firstName = Anna",
				"[Issuer#27]", "code = HOSP",
				"[PatientID#25]", "code = P-1001", "assigningAuthority = ref:Issuer#27",
				"[Patient#26]", "name = ref:PersonName#24", "patientIds = list:ref:PatientID#25",
				"[ServiceRequest#32]", "patient = ref:Patient#26",
				"[RequestedProcedure#53]", "serviceRequest = ref:ServiceRequest#32", "procedureDefinition = ref:ProcedureDefinition#40",
				"accessionNumber = E-1001", "studyUID = 1.2.3.53", "searchLocation = ref:SearchLocation#70",
				"[TaskInstance#61]", "activityName = Reading", "providerCode = RIS",
				"state = enum:com.renvorio.ris.common.workflow.task.State#Pending", "requestedProcedures = list:ref:RequestedProcedure#52", ""));
	}

	@BeforeEach
	void closeTheTextArea() throws Exception {
		RisCycleListController.getInstance().stopCycling();
	}

	@Test
	void openingAPatientAddsItsStudiesFoundAtTheConfiguredLocationByPatientIdAndIssuer() throws Exception {
		configureLocation("ENT1");
		InMemoryServer.getInstance().setValue("PatientID", 11, "assigningAuthority", InMemoryServer.getInstance().get("Issuer", 27));
		AddedFixture.openTask(60);

		waitFor(() -> addedStudies().equals(Collections.singletonList("1.2.3.53")));
		assertTrue(DesktopController.getInstance().isVisible("diagnostic.overview"));

		// Another item of the same patient (her earlier study A-4001) shows her studies found there as well.
		RequestedProcedure earlier = InMemoryServer.getInstance().get("RequestedProcedure", 51);
		onEdt(() -> CycleAction.performAction(this, earlier, ListContentType.PROCEDURES, false, null));
		waitFor(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof RequestedProcedureLoadedItem
				&& addedStudies().equals(Collections.singletonList("1.2.3.53")));

		// So does the patient opened again after "Remove from cycle list" on the only item.
		onEdt(() -> CycleListController.getInstance().removeCurrentItem());
		waitFor(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() == null && addedStudies().isEmpty());
		AddedFixture.openTask(60);
		waitFor(() -> addedStudies().equals(Collections.singletonList("1.2.3.53")));
	}

	@Test
	void withoutAConfiguredLocationTheTriggerOpensTheComparisonSearchArea() throws Exception {
		configureLocation("");
		AddedFixture.openTask(61);

		trigger();

		waitFor(() -> DesktopController.getInstance().isVisible(ComparisonStudySearchAreaController.identifier));
		assertEquals(Collections.emptyList(), addedStudies());
	}

	/** The option "search location of added comparison studies" as the options dialog stores it. */
	private static void configureLocation(String code) {
		OptionsManager.instance().<String>getOptionBySubKey("searchLocationOfAddCompStudy").setValue(code);
	}

	private static void trigger() throws Exception {
		onEdt(() -> AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new TriggerAutoSearchForAddedComparisonEvent()));
	}
}
