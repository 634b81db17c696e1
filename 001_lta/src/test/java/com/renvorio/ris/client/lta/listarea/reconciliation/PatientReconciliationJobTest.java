package com.renvorio.ris.client.lta.listarea.reconciliation;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.button;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.contextMenu;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.entry;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.shownWindow;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.listarea.reconciliation.view.ReconciliationResizableDialog;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * J12: the DICOM-only patient of a listed task is reconciled with the best matching known patient (OK without a
 * chosen patient only warns).
 */
class PatientReconciliationJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	void reconcilingWithTheChosenBestMatchMovesTheStudyToThatPatient() throws Exception {
		ListAreaController listArea = choose("Assigned");
		waitFor(() -> rows(listArea) == 1);
		AbstractButton reconcile = entry(contextMenu(listArea, 0), "Reconcile patient");
		// The dialog is modal: it is opened after this step returns.
		SwingUtilities.invokeLater(reconcile::doClick);

		ReconciliationResizableDialog dialog = shownWindow(ReconciliationResizableDialog.class);
		JTable bestMatches = DialogDriver.named(dialog, JTable.class, "tblResultPatientMatch");
		waitFor(() -> bestMatches.getRowCount() == 1);
		HostFixture.onEdt(() -> DialogDriver.named(dialog, AbstractButton.class, "PatientReconciliationBestMatchRadioButton").doClick());
		// OK without a chosen patient only warns.
		HostFixture.onEdt(() -> button(dialog, "OK").doClick());
		assertTrue(dialog.isWarningPanelVisible());
		assertEquals(16L, patientOfOrder32());

		HostFixture.onEdt(() -> {
			// As a mouse press on the row does.
			bestMatches.getSelectionModel().setValueIsAdjusting(true);
			bestMatches.setRowSelectionInterval(0, 0);
			bestMatches.getSelectionModel().setValueIsAdjusting(false);
			button(dialog, "OK").doClick();
		});

		waitFor(() -> !dialog.isShowing());
		assertEquals(12L, patientOfOrder32());

		// The order comes from DICOM only again: a second "Reconcile patient" in the same session opens the dialog,
		// where OK without a chosen patient only warns again.
		HostFixture.load(String.join("\n", "[Patient#17]", "name = ref:PersonName#15", "dicomBased = bool:true",
				"[ServiceRequest#32]", "patient = ref:Patient#17", ""));
		choose("Assigned");
		waitFor(() -> rows(listArea) == 1);
		SwingUtilities.invokeLater(entry(contextMenu(listArea, 0), "Reconcile patient")::doClick);
		ReconciliationResizableDialog again = shownWindow(ReconciliationResizableDialog.class);
		HostFixture.onEdt(() -> button(again, "OK").doClick());
		assertTrue(again.isWarningPanelVisible());
		HostFixture.onEdt(() -> button(again, "Cancel").doClick());
	}

	private static long patientOfOrder32() {
		DataObject order = InMemoryServer.getInstance().get("ServiceRequest", 32);
		return ((Number) ((Identity) ((DataObject) order.get("patient")).getIdentity()).getPrimaryKey()).longValue();
	}

}
