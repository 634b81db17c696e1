/*
 * Checks that the dialog shown for a study hidden by the procedure security filter removes that
 * study from the cycle list and moves on to the next one. The class loads two requested procedures
 * of one patient into the in-memory server once. The test cycles over both and opens the dialog on
 * the Swing thread while DialogDriver presses its button. It then checks the texts the dialog
 * showed and waits until one study remains.
 */
package com.renvorio.ris.client.lta.accesscontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.QueryListType;

/** J56: the dialog shown for a study the procedure security filter hides drops it from the cycle list. */
class SecurityFilterDialogJobTest {

	/**
	 * The data is in the in-memory server's file form: each bracketed header names a type and key,
	 * and ref: values link records, so procedures 50 and 51 share service request 13 and its
	 * patient.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#13]", "patient = ref:Patient#12",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#13", "accessionNumber = A-5001",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#13", "accessionNumber = A-5002", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void closingTheDialogDropsTheFilteredStudyAndLoadsTheNext() throws Exception {
		// The item current right after cycling starts is treated as the filtered study, so after
		// the dialog the current item must be a different one.
		RisCycleListController cycleList = cycle(50, 51);
		String filtered = cycleList.getCurrentItem().getUid();
		List<String> shown = showAndClose();
		assertTrue(shown.contains("Restricted access"), shown.toString());
		assertTrue(shown.contains(Messages.MultiProcedureSecurityFilterDialog_2), shown.toString());
		// The study is dropped through queued events, so the size is polled until it goes from two
		// to one rather than read at once.
		HostFixture.waitUntil(() -> cycleList.getSize() == 1);
		assertNotEquals(filtered, cycleList.getCurrentItem().getUid());
	}

	static RisCycleListController cycle(long... ids) throws Exception {
		QueryList list = new QueryList(QueryListType.STUDYLIST, "Reading");
		List<Object> studies = new ArrayList<>();
		for (long id : ids) {
			studies.add(InMemoryServer.getInstance().<DataObject>get("RequestedProcedure", id));
		}
		list.getListContent().setResultList(studies);
		// startCyclingList runs on the Swing thread, and onEdt also waits for the events it
		// queued, so the size check that follows sees the filled list.
		HostFixture.onEdt(() -> RisCycleListController.getInstance().startCyclingList(list, null, 0, false, false, null));
		assertEquals(ids.length, RisCycleListController.getInstance().getSize());
		return RisCycleListController.getInstance();
	}

	/** Shows the dialog as the host does for a filtered study and presses its only button. */
	static List<String> showAndClose() throws Exception {
		// The driver is armed before the popup is queued, so its watcher thread is already polling
		// when the dialog appears; get waits 15 seconds, the same as the driver's own deadline.
		var dialog = DialogDriver.pressWhenShown(Messages.MultiProcedureSecurityFilterDialog_0);
		SwingUtilities.invokeLater(() -> new MultiProcedureSecurityFilterDialog(DesktopController.getInstance().getFrame()).popup());
		return dialog.get(15, TimeUnit.SECONDS);
	}
}
