/*
 * The first test opens a study in the text area and clicks its protected box. It types a reason in
 * the dialog, then checks that the server copy gains protect details with that description, and
 * that a second click removes them. The second test builds a ProtectedStudy extension on its own
 * and narrows permissions to PERM94 while it takes a study. It then checks that the box stays
 * disabled. stored rereads the study from the in-memory server, so checks see the server's state
 * rather than the copy shown on screen.
 */
package com.renvorio.ris.client.lta.ilm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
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

/** J49: the "protected" box of the text area's study asks for a reason and protects the study on the server, and unprotects it. */
class ProtectedStudyJobTest {

	private static final InMemoryServer server = InMemoryServer.getInstance();
	private static RequestedProcedure study;

	@BeforeAll
	static void start() throws Exception {
		// The study is stored before the host starts.
		study = TaskJobSupport.study();
		HostFixture.start();
	}

	@Test
	void theProtectedBoxAsksForAReasonProtectsTheStudyAndUnprotectsIt() throws Exception {
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		Component textArea = ((DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER)).getView();
		JCheckBox[] box = new JCheckBox[1];
		// The assignment inside the condition keeps the found box for later steps. The wait also
		// requires it to be enabled, because the box can show before it is usable.
		HostFixture.waitUntil(() -> (box[0] = DialogDriver.find(textArea, JCheckBox.class,
				c -> "protectedCheckBox".equals(c.getName()) && c.isShowing())) != null && box[0].isEnabled());

		// The reason dialog is modal, so the click is queued rather than run and waited on.
		SwingUtilities.invokeLater(box[0]::doClick);
		Window dialog = waitForDialog(Messages.ProtectedStudy_name);
		JButton protect = DialogDriver.named(dialog, JButton.class, "protectButton");
		// Protect stays disabled until a reason is entered.
		assertFalse(protect.isEnabled());
		HostFixture.onEdt(() -> DialogDriver.named(dialog, JTextArea.class, "reasonTextArea").setText("Legal hold for a court case"));
		assertTrue(protect.isEnabled());
		SwingUtilities.invokeLater(protect::doClick);
		// The server update and the box's refresh come after the click, so all three conditions
		// are awaited together.
		HostFixture.waitUntil(() -> stored().getILMDetailsProtectStudy() != null && box[0].isSelected() && box[0].isEnabled());
		assertEquals("Legal hold for a court case", stored().getILMDetailsProtectStudy().getDescription());

		// Clicked on the event thread and waited on, since unprotecting is expected to open no
		// dialog.
		HostFixture.onEdt(box[0]::doClick);
		HostFixture.waitUntil(() -> stored().getILMDetailsProtectStudy() == null && !box[0].isSelected() && box[0].isEnabled());
	}

	@Test
	void theProtectedBoxOfALocalStudyStaysDisabledWithoutTheRightToProtect() throws Exception {
		ProtectedStudy protectedStudy = new ProtectedStudy();
		JCheckBox[] box = new JCheckBox[1];
		HostFixture.onEdt(() -> box[0] = ((ProtectedStudyPanel) protectedStudy.getView()).getProtectedCheckBox());
		// Only PERM94 is granted while the study is set; finally restores "*" so that later tests
		// keep every permission even if setRequestedProcedure throws.
		HostSettings.set("ris.permissions", "PERM94");
		try {
			protectedStudy.setRequestedProcedure(TaskJobSupport.study());
			// An empty task on the event thread lets updates queued by setRequestedProcedure run
			// before the box is read.
			HostFixture.onEdt(() -> { });
		} finally {
			HostSettings.set("ris.permissions", "*");
		}
		assertFalse(box[0].isEnabled());
	}

	/**
	 * Matches showing dialogs by title; if several match, the last one found is kept.
	 */
	static Window waitForDialog(String title) throws Exception {
		Window[] found = new Window[1];
		HostFixture.waitUntil(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) {
					found[0] = window;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}


	/**
	 * Reads the study afresh from the server by its primary key.
	 */
	private static RequestedProcedure stored() {
		return server.get("RequestedProcedure", study.getPrimaryKey());
	}


}
