/*
 * Stores one patient with name, id, birth date and gender, an order and a study, then starts the
 * host. The test opens the study through CycleAction and reads every visible label text under the
 * diagnostic toolbar's patient label. The texts are joined into one string, so the checks do not
 * depend on which sub-label shows which value.
 */
package com.renvorio.ris.client.lta.patientbanner;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.agility.model.common.Gender;
import com.renvorio.hap.cyclelist.ui.PatientLabel;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.person.PersonName;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticToolbarController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** J44: the patient banner of the toolbar shows the patient of the opened study. */
class PatientBannerJobTest {

	/**
	 * The study as returned by the server's create, which the test passes to CycleAction.
	 */
	private static RequestedProcedure study;

	@BeforeAll
	static void start() throws Exception {
		InMemoryServer server = InMemoryServer.getInstance();
		PersonName name = new PersonName();
		name.set("familyName", "Miller");
		name.set("firstName", "Anna");
		PatientID id = new PatientID();
		id.set("code", "P-1001");
		Patient patient = new Patient();
		patient.set("name", name);
		patient.set("patientIds", List.of(id));
		patient.set("dateOfBirth", new java.util.Date(-276134400000L));
		patient.set("gender", Gender.FEMALE);
		ServiceRequest order = new ServiceRequest();
		// The order refers to the patient returned by create, so the study reaches the stored
		// patient.
		order.set("patient", server.create(patient));
		study = new RequestedProcedure();
		study.set("serviceRequest", order);
		study = server.create(study);
		HostFixture.start();
	}

	@Test
	void theBannerShowsThePatientOfTheOpenedStudy() throws Exception {
		// The banner is taken before the study is opened, so the wait below can watch it change.
		PatientLabel banner = DiagnosticToolbarController.getInstance(LegacyWorkspaceController.of(DesktopController.getInstance())).getPatientLabel();
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		// The banner fills after the action has run, so the test polls until it shows and holds
		// the family name before reading the other values.
		HostFixture.waitUntil(() -> banner.isShowing() && String.join(" ", texts(banner)).contains("Miller"));
		String shown = String.join(" ", texts(banner));
		assertTrue(shown.contains("Anna"), shown);
		assertTrue(shown.contains("P-1001"), shown);
		// "1961" is the birth year expected from the dateOfBirth stored in start.
		assertTrue(shown.contains("1961"), shown);
	}

	/**
	 * Collects label texts depth first. Visibility is checked on each label only, so a visible
	 * label inside a hidden container is still collected; labels with null text are skipped.
	 */
	static List<String> texts(Component component) {
		List<String> texts = new ArrayList<>();
		if (component instanceof JLabel && component.isVisible() && ((JLabel) component).getText() != null) {
			texts.add(((JLabel) component).getText());
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				texts.addAll(texts(child));
			}
		}
		return texts;
	}

}
