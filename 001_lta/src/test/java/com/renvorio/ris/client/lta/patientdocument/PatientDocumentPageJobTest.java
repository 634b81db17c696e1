/*
 * Tests the patient documents page end to end. start stores a patient-level clinical object, two
 * active attachment definitions and a patient with a study and one consent form document, then
 * boots the host. Each test opens the page through the study's pop-up action, drives the add,
 * edit, delete and viewer windows by polling for them by name, and checks the patient's
 * attachments stored on the server. Clicks that open dialogs are posted with invokeLater while the
 * test thread waits in waitForWindow; direct component changes run on the EDT through
 * HostFixture.onEdt. The second and third tests create their own patients, so the document added
 * by the first test does not affect them.
 */
package com.renvorio.ris.client.lta.patientdocument;

import static com.renvorio.ris.client.lta.DialogDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.attachments.imaging.general.AttachmentUtilities;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PersonName;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.BlobContent;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.patientdocument.controller.PatientDocumentPageController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.common.attachment.AttachmentScope;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.typeinfo.ris.BlobTypeInfo;

/** J39: the patient documents page, opened from a study's menu: list, add from a file, change the kind, delete. */
class PatientDocumentPageJobTest {

	private static final InMemoryServer server = InMemoryServer.getInstance();
	/**
	 * Must be set before patientWithDocument is called, because every created patient gets a
	 * document of this definition.
	 */
	private static AttachmentDefinition consentForm;
	private static Patient patient;

	@BeforeAll
	static void start() throws Exception {
		ClinicalObject patientLevel = new ClinicalObject();
		patientLevel.set("code", "PATIENT");
		patientLevel.set("localisedName", new LocalisedName("Patient"));
		patientLevel.set("localisableName", localisable("Patient"));
		patientLevel = server.create(patientLevel);
		AttachmentDefinition consent = definition("CONSENT", "Consent form", patientLevel);
		definition("REFERRAL", "Referral letter", patientLevel);

		// Set before the patient is created, since patientWithDocument reads this field.
		consentForm = consent;
		patient = patientWithDocument("Miller");
		HostFixture.start();
	}

	/** A stored patient with one study and one consent form. */
	private static Patient patientWithDocument(String familyName) {
		PersonName name = new PersonName();
		name.set("familyName", familyName);
		Patient created = new Patient();
		created.set("name", name);
		// The stored patient returned by create is used both as the order's patient and, through
		// its object reference, as the owner of the saved document.
		created = server.create(created);
		ServiceRequest order = new ServiceRequest();
		order.set("patient", created);
		RequestedProcedure study = new RequestedProcedure();
		study.set("serviceRequest", order);
		server.create(study);
		// Three bytes of content, so the document starts with a non-empty blob.
		Attachment document = AttachmentUtilities.createAttachment(consentForm, new byte[] { 1, 2, 3 }, AttachmentScope.PUBLIC);
		AttachmentDataManager.getInstance().savePatientDocument(created.getObjectReference(), document, false);
		return created;
	}

	/**
	 * Stores an active definition linked to the given clinical object, with both name fields set
	 * from the same text, and returns the stored object.
	 */
	private static AttachmentDefinition definition(String code, String name, ClinicalObject level) {
		AttachmentDefinition definition = new AttachmentDefinition();
		definition.set("code", code);
		definition.set("localisedName", new LocalisedName(name));
		definition.set("localisableName", localisable(name));
		definition.set("active", true);
		definition.set("clinicalObjects", List.of(level));
		return server.create(definition);
	}

	private static Localisable localisable(String name) {
		Localisable text = new Localisable();
		text.setName(name);
		return text;
	}

	@Test
	void theStudyMenuOpensThePageThatListsAndAddsThePatientsDocuments() throws Exception {
		PatientDocumentPageController page = openPageFromStudyMenu(patient);
		// The page's first JTable, which lists the documents.
		JTable table = find(page.getView(), JTable.class, t -> true);
		HostFixture.waitUntil(() -> table.getRowCount() == 1);
		assertTrue(button(page, "addDocumentBtn").isEnabled());
		// Edit starts disabled; once the add below leaves the new row selected, it is expected to
		// be enabled.
		assertFalse(button(page, "editDocumentBtn").isEnabled());

		// Add: choose the kind, open a PDF file, save it in the viewer.
		File pdf = File.createTempFile("letter", ".pdf");
		Files.write(pdf.toPath(), "%PDF-1.4 letter".getBytes());
		SwingUtilities.invokeLater(() -> button(page, "addDocumentBtn").doClick());
		Window add = waitForWindow(w -> "patientDocumentAddDocDialog".equals(w.getName()));
		HostFixture.onEdt(() -> {
			JComboBox<?> kinds = find(add, JComboBox.class, c -> true);
			// The kind chosen at index 2 is the one that must later be stored as REFERRAL.
			kinds.setSelectedIndex(2);
		});
		// Posted with invokeLater because the click opens the file chooser's dialog and would hold
		// the test thread.
		SwingUtilities.invokeLater(() -> find(add, AbstractButton.class, b -> "fileButton".equals(b.getName())).doClick());
		Window chooserDialog = waitForWindow(w -> find(w, JFileChooser.class, c -> true) != null);
		SwingUtilities.invokeLater(() -> {
			JFileChooser chooser = find(chooserDialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(pdf);
			chooser.approveSelection();
		});
		// After the file is approved the viewer opens, and its save button stores the document.
		Window viewer = waitForWindow(w -> "Attachments._PatientDocumentAddDoc.viewer".equals(w.getName()));
		SwingUtilities.invokeLater(() -> find(viewer, AbstractButton.class, b -> "saveButton".equals(b.getName())).doClick());

		// Waits for the second row and a selection, then checks the server and the buttons.
		HostFixture.waitUntil(() -> table.getRowCount() == 2 && table.getSelectedRow() >= 0);
		List<Attachment> stored = documentsOf(patient);
		assertEquals(2, stored.size());
		// The added document is expected second in the patient's stored list, after the consent
		// form.
		Attachment added = stored.get(1);
		assertEquals("REFERRAL", added.getAttachmentDefinition().getCode());
		// The stored blob must hold exactly the bytes of the chosen file.
		assertEquals("%PDF-1.4 letter", new String(added.getBlob().getBlobContent().getBlob()));
		String[] cells = new String[3];
		HostFixture.onEdt(() -> {
			for (int column = 0; column < 3; column++) {
				// Cells are read as rendered text on the EDT: the kind's name, the file extension
				// "pdf", and a third column that only has to be non-empty.
				cells[column] = ((JLabel) table.prepareRenderer(table.getCellRenderer(1, column), 1, column)).getText();
			}
		});
		assertEquals("Referral letter", cells[0]);
		assertEquals("pdf", cells[1]);
		assertFalse(cells[2].isEmpty());
		assertTrue(button(page, "editDocumentBtn").isEnabled());
		assertTrue(button(page, "delDocumentBtn").isEnabled());
	}

	@Test
	void editChangesTheKindOfADocumentAndDeleteRemovesItAfterConfirmation() throws Exception {
		Patient novak = patientWithDocument("Novak");
		PatientDocumentPageController page = openPageFromStudyMenu(novak);
		JTable table = find(page.getView(), JTable.class, t -> true);
		HostFixture.waitUntil(() -> table.getRowCount() == 1);
		// A row must be selected before edit can open its dialog.
		HostFixture.onEdt(() -> table.setRowSelectionInterval(0, 0));

		SwingUtilities.invokeLater(() -> button(page, "editDocumentBtn").doClick());
		Window edit = waitForWindow(w -> "patientDocumentEditDocDialog".equals(w.getName()));
		HostFixture.onEdt(() -> find(edit, JComboBox.class, c -> true).setSelectedIndex(1));
		SwingUtilities.invokeLater(() -> find(edit, AbstractButton.class, b -> "saveButton".equals(b.getName())).doClick());
		// Polls until the stored kind has changed; a count of one then shows that the edit changed
		// the document instead of adding one.
		HostFixture.waitUntil(() -> documentsOf(novak).get(0).getAttachmentDefinition().getCode().equals("REFERRAL"));
		assertEquals(1, documentsOf(novak).size());

		// Waits for the selection and the enabled delete button to come back after the edit before
		// deleting.
		HostFixture.waitUntil(() -> table.getSelectedRow() == 0 && button(page, "delDocumentBtn").isEnabled());
		SwingUtilities.invokeLater(() -> button(page, "delDocumentBtn").doClick());
		// The confirmation is found as a JDialog that holds a "Delete" button.
		Window confirm = waitForWindow(w -> w instanceof JDialog && find(w, AbstractButton.class, b -> "Delete".equals(b.getText())) != null);
		SwingUtilities.invokeLater(() -> find(confirm, AbstractButton.class, b -> "Delete".equals(b.getText())).doClick());
		HostFixture.waitUntil(() -> table.getRowCount() == 0);
		assertTrue(documentsOf(novak).isEmpty());
		// Besides the patient's list, no stored Attachment may still name this patient as its
		// owner.
		assertTrue(server.all("Attachment").stream().noneMatch(a -> novak.isSameObject((DataObject) a.get("attachmentOwner"))));
	}

	@Test
	void aFileSavedInTheViewerOfADocumentWithoutContentBecomesItsContent() throws Exception {
		Patient kaya = patientWithDocument("Kaya");
		// The document's file is not stored yet: its blob holds no content.
		Attachment document = documentsOf(kaya).get(0);
		// Clears the blob's content and stores that, so the page lists a document without content.
		document.getBlob().set(BlobTypeInfo.MetaData.BLOBCONTENT, null);
		server.update(document);
		PatientDocumentPageController page = openPageFromStudyMenu(kaya);
		JTable table = find(page.getView(), JTable.class, t -> true);
		HostFixture.waitUntil(() -> table.getRowCount() == 1);
		HostFixture.onEdt(() -> table.setRowSelectionInterval(0, 0));

		// Open a PDF file in the document's viewer and save it there.
		File pdf = File.createTempFile("consent", ".pdf");
		Files.write(pdf.toPath(), "%PDF-1.4 consent".getBytes());
		// The viewer's components are named after the definition code and the document's primary
		// key: the button adds ".open" and the window ".viewer".
		String viewerId = "CONSENT_" + document.getPrimaryKey();
		// The button may not exist until the page has been built, so it is checked for null before
		// it is checked for being enabled.
		HostFixture.waitUntil(() -> button(page, viewerId + ".open") != null && button(page, viewerId + ".open").isEnabled());
		SwingUtilities.invokeLater(() -> button(page, viewerId + ".open").doClick());
		Window chooserDialog = waitForWindow(w -> find(w, JFileChooser.class, c -> true) != null);
		SwingUtilities.invokeLater(() -> {
			JFileChooser chooser = find(chooserDialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(pdf);
			chooser.approveSelection();
		});
		Window viewer = waitForWindow(w -> (viewerId + ".viewer").equals(w.getName()));
		SwingUtilities.invokeLater(() -> find(viewer, AbstractButton.class, b -> "saveButton".equals(b.getName())).doClick());

		// Polls until the blob has content with exactly the file's bytes; a null content keeps the
		// wait going.
		HostFixture.waitUntil(() -> {
			BlobContent content = documentsOf(kaya).get(0).getBlob().getBlobContent();
			return content != null && "%PDF-1.4 consent".equals(new String(content.getBlob()));
		});
	}

	/**
	 * Finds the owner's first study, asks the patient document provider for its pop-up actions,
	 * checks that the first one is the patient document action and runs it on the EDT. The page
	 * must then be visible and be the current component.
	 */
	private static PatientDocumentPageController openPageFromStudyMenu(Patient owner) throws Exception {
		RequestedProcedure study = server.<RequestedProcedure>find("RequestedProcedure",
				rp -> owner.isSameObject(rp.getPatient())).get(0);
		HostFixture.onEdt(() -> {
			List<Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(List.of(study),
					ActionContext.listArea(), ActionCategory.POPUP, PatientDocumentActionProvider.class);
			assertEquals(PatientDocumentAction.PATIENT_DOCUMENT_ACTION_ID, actions.get(0).getValue("identifier"));
			actions.get(0).actionPerformed(null);
		});
		assertTrue(DesktopController.getInstance().isVisible(PatientDocumentPageController.NAVIGATE_ID));
		return (PatientDocumentPageController) DesktopController.getInstance().getCurrentComponent();
	}

	private static List<Attachment> documentsOf(Patient owner) {
		// Re-reads the patient from the server, so the list reflects what is stored and not the
		// local object.
		DataObject stored = server.get(owner.getObjectReference());
		return stored.getList("attachments");
	}

	private static AbstractButton button(PatientDocumentPageController page, String name) {
		return find(page.getView(), AbstractButton.class, b -> name.equals(b.getName()));
	}


	/**
	 * Polls the showing windows and returns the first one that passes the test; the one-element
	 * array carries the result out of the lambda.
	 */
	static Window waitForWindow(Predicate<Window> test) throws Exception {
		Window[] found = new Window[1];
		HostFixture.waitUntil(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && test.test(window)) {
					found[0] = window;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

}
