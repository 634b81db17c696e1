/*
 * Creates three issuers with mask ##-### in the in-memory server, two of them used on the desktop,
 * and sets HOSP-A as the host's patient issuer before the host starts. Each test fills a JPanel
 * with FieldConfigLayout through PidTxtFieldManager: first createUI4ExistedComponentInfo, then
 * createUI4ComponentInfo for a patient. It then makes the layout build the pending fields by
 * calling getComponent on each entry of the panel's definition_with_component_uncreated property.
 * The shown ids are read through the label's labelFor field.
 */
package com.renvorio.ris.client.lta.txtfield.pid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.domainmodel.core.Issuer;
import com.renvorio.ris.client.domainmodel.core.IssuerDetails;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.txtfield.pid.ui.PidTxtField;
import com.renvorio.ris.client.platform.deidentification.UnidentifiableTextAreaField;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * J54: a patient panel with field configuration gets one PID text field per other issuer used on the desktop, showing
 * that issuer's ids in its mask (inactive ones in parentheses); the field is refilled for the next patient.
 */
class PidTxtFieldJobTest {

	private static final InMemoryServer server = InMemoryServer.getInstance();
	private static Issuer hospitalA;
	private static Issuer hospitalB;

	/**
	 * The issuers and their details are stored before HostFixture.start, so they already exist
	 * while the host starts.
	 */
	@BeforeAll
	static void start() throws Exception {
		HostSettings.set("ris.patient.issuer", "HOSP-A");
		hospitalA = issuer("HOSP-A");
		hospitalB = issuer("HOSP-B");
		issuerDetails(hospitalA, "Hospital A", true);
		issuerDetails(hospitalB, "Hospital B", true);
		issuerDetails(issuer("HOSP-C"), "Hospital C", false);
		HostFixture.start();
	}

	private static Issuer issuer(String code) {
		Issuer issuer = new Issuer();
		issuer.set("code", code);
		return server.create(issuer);
	}

	private static void issuerDetails(Issuer issuer, String label, boolean usedOnDesktop) {
		IssuerDetails details = new IssuerDetails();
		details.set("issuer", issuer);
		details.set("issuerLabel", label);
		details.set("issuerMask", "##-###");
		details.set("usingInDesktop", usedOnDesktop);
		server.create(details);
	}

	@Test
	void theOtherIssuersIdsAreShownInTheirFieldAndRefilledForTheNextPatient() throws Exception {
		JPanel panel = new JPanel(new FieldConfigLayout());
		List<Component> created = new ArrayList<>();
		HostFixture.onEdt(() -> {
			PidTxtFieldManager.getInstance().createUI4ExistedComponentInfo(panel);
			// One id belongs to the host's own issuer HOSP-A, and the two HOSP-B ids share one
			// field; HOSP-C has no id here and is not used on the desktop.
			PidTxtFieldManager.getInstance().createUI4ComponentInfo(panel, patient(id(hospitalA, "10001", true), id(hospitalB, "22001", true),
					id(hospitalB, "22002", false)));
			// The layout creates the fields still to be made.
			for (ComponentInfo info : new ArrayList<>(pending(panel))) {
				created.add(info.getComponent());
			}
		});
		assertEquals(1, created.size());
		assertEquals(0, pending(panel).size());
		JLabel label = (JLabel) panel.getComponent(0);
		assertEquals("Hospital B", label.getText());
		// Mask ##-### turns 22001 into 22-001; the ids are joined by CRLF, with the inactive 22002
		// in parentheses.
		assertEquals("22-001\r\n(22-002)", text(label));

		HostFixture.onEdt(() -> PidTxtFieldManager.getInstance().createUI4ComponentInfo(panel, patient(id(hospitalB, "33003", true))));
		// Two components, the label and its field, show that the existing field was refilled and
		// no new one was added.
		assertEquals(2, panel.getComponentCount());
		assertEquals("33-003", text(label));
	}

	@Test
	void aPanelSetUpBeforeAnotherOfTheSameIssuerIsRefilledForItsNextPatient() throws Exception {
		JPanel first = new JPanel(new FieldConfigLayout());
		JPanel second = new JPanel(new FieldConfigLayout());
		HostFixture.onEdt(() -> {
			for (JPanel panel : List.of(first, second)) {
				PidTxtFieldManager.getInstance().createUI4ExistedComponentInfo(panel);
				PidTxtFieldManager.getInstance().createUI4ComponentInfo(panel, patient(id(hospitalB, "44004", true)));
				for (ComponentInfo info : new ArrayList<>(pending(panel))) {
					info.getComponent();
				}
			}
			PidTxtFieldManager.getInstance().createUI4ComponentInfo(first, patient(id(hospitalB, "55005", true)));
		});
		assertEquals(0, pending(first).size());
		// The first panel was set up before the second for the same issuer, yet its field is
		// refilled to 55-005 with no new pending entry.
		assertEquals("55-005", text((JLabel) first.getComponent(0)));
	}

	private static String text(JLabel label) {
		Component field = label.getLabelFor();
		assertNotNull(field);
		// The label's labelFor is an UnidentifiableTextAreaField wrapping a PidTxtField whose
		// inner text field holds the shown ids; a wrong type fails the cast.
		return ((PidTxtField) ((UnidentifiableTextAreaField) field).getEditableComponent()).getPidTxtField().getText();
	}

	@SuppressWarnings("unchecked")
	private static List<ComponentInfo> pending(JPanel panel) {
		return (List<ComponentInfo>) panel.getClientProperty("definition_with_component_uncreated");
	}

	private static Patient patient(PatientID... ids) {
		Patient patient = new Patient();
		patient.set("patientIds", List.of(ids));
		return server.create(patient);
	}

	private static PatientID id(Issuer issuer, String code, boolean active) {
		PatientID id = new PatientID();
		id.set("assigningAuthority", issuer);
		id.set("code", code);
		id.set("active", active);
		return id;
	}
}
