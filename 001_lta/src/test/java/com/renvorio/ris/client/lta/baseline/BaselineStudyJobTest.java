/*
 * Shows a study in the text area through the cycle action, then clicks the baseline check box
 * there and reads the study back from the in-memory server after each click. The first click must
 * store baseline details carrying a user and change the box's label. The second must clear the
 * study's details and leave no baseline details stored at all.
 */
package com.renvorio.ris.client.lta.baseline;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actionprovider.TaskJobSupport;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** J48: the baseline box of the text area's study marks the study as baseline on the server, and unmarks it again. */
class BaselineStudyJobTest {

	/**
	 * The server the host works against; reads here see what the client saved.
	 */
	private static final InMemoryServer server = InMemoryServer.getInstance();
	private static RequestedProcedure study;

	@BeforeAll
	static void start() throws Exception {
		// Made before the host starts, so the study already exists when the host comes up.
		study = TaskJobSupport.study();
		HostFixture.start();
	}

	@Test
	void theBaselineBoxMarksAndUnmarksTheShownStudy() throws Exception {
		// Runs the cycle action on the event thread for this one study with no further studies
		// added, which loads it into the text area.
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		Component textArea = ((DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER)).getView();
		JCheckBox[] box = new JCheckBox[1];
		// Polls until the box named chkBaselineStudy is showing and enabled; the assignment inside
		// the condition keeps it for the clicks.
		HostFixture.waitUntil(() -> (box[0] = DialogDriver.find(textArea, JCheckBox.class,
				c -> "chkBaselineStudy".equals(c.getName()) && c.isShowing())) != null && box[0].isEnabled());
		// The label before marking, compared after the first click.
		String unmarkedLabel = box[0].getText();

		HostFixture.onEdt(box[0]::doClick);
		// Waits for the server, the box's selection and the box being enabled again, so the save
		// has finished before the next click.
		HostFixture.waitUntil(() -> stored().getBaselineDetails() != null && box[0].isSelected() && box[0].isEnabled());
		assertNotNull(stored().getBaselineDetails().getUser());
		assertNotEquals(unmarkedLabel, box[0].getText());

		HostFixture.onEdt(box[0]::doClick);
		HostFixture.waitUntil(() -> stored().getBaselineDetails() == null && !box[0].isSelected() && box[0].isEnabled());
		// Checks the whole server, not only this study, for leftover baseline details.
		assertTrue(server.all("BaselineDetails").isEmpty());
	}

	/**
	 * Reads a fresh copy on each call, since the held study object does not reflect what the
	 * client saved.
	 */
	private static RequestedProcedure stored() {
		return server.get("RequestedProcedure", study.getPrimaryKey());
	}


}
