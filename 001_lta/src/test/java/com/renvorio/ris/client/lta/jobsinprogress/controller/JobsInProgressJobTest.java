/*
 * Checks the jobs toolbar and the info pop-up against a user job stored in the in-memory server
 * before the program starts. Setup stores a study and an in-progress export job for the session
 * user, linked by the same study UID. The first test waits for the toolbar panel to show, then
 * marks the job completed and expects a non-modal pop-up that names the study's procedure, with
 * the panel then hidden. The second test calls the pop-up handler directly with one warning job.
 * Both tests find the pop-up through infoDialog and read its text through texts.
 */
package com.renvorio.ris.client.lta.jobsinprogress.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.client.domainmodel.ris.ProcedureDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.jobsinprogress.view.ImportExportStudyToolbarPanel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.services.userjob.JobDtoWrapper;

/** J46: a study export running for the user shows in the jobs toolbar; when it has finished the user is told in a pop-up. */
class JobsInProgressJobTest {

	/**
	 * The server is a singleton, so the data created in start is what the program started by
	 * HostFixture.start and both tests see.
	 */
	private static final InMemoryServer server = InMemoryServer.getInstance();
	/**
	 * Replaced by the object server.create returns, so the first test's status change and update
	 * act on that returned object.
	 */
	private static DynamicClientModelObject export;

	@BeforeAll
	static void start() throws Exception {
		// The study carries the same UID as the export's studyIuid; its procedure name "CT chest"
		// is what the first test expects in the pop-up.
		RequestedProcedure study = new RequestedProcedure();
		study.set("studyUID", "1.2.840.4711.1");
		ProcedureDefinition definition = new ProcedureDefinition();
		definition.set("name", "CT chest");
		study.set("procedureDefinition", definition);
		server.create(study);
		export = new DynamicClientModelObject(TypeHelper.INSTANCE.getType("UserJob"));
		export.set("user", JRisPlatform.getPlatform().getSession().getUser());
		export.set("jobType", "EXPORT");
		export.set("status", "IN_PROGRESS");
		export.set("studyIuid", "1.2.840.4711.1");
		export = server.create(export);
		// The program starts only after the study and the job are stored.
		HostFixture.start();
	}

	@Test
	void aRunningExportShowsInTheToolbarAndItsEndPopsUp() throws Exception {
		// A one-element array because the lambda cannot assign a local; the panel found while
		// waiting is kept for the later checks.
		ImportExportStudyToolbarPanel[] panel = new ImportExportStudyToolbarPanel[1];
		HostFixture.waitUntil(() -> {
			// The predicate accepts any panel of that class below the controller's view.
			panel[0] = DialogDriver.find(JobsInProgressToolbarController.getInstance().getView(), ImportExportStudyToolbarPanel.class, c -> true);
			return panel[0] != null && panel[0].isShowing();
		});
		assertEquals(Messages.JobsInProgressToolbarController_toolbarExportLabel, panel[0].getLblMessage().getText());

		// Completing the job and updating it on the server is the change the test expects to bring
		// up the pop-up.
		export.set("status", "COMPLETED");
		server.update(export);
		Window popup = infoDialog();
		assertTrue(popup != null, "no pop-up");
		// The cast holds because infoDialog returns only Dialog windows.
		assertTrue(!((Dialog) popup).isModal());
		// The joined text is also passed as the failure message, so a failed check shows what the
		// pop-up said.
		String shown = String.join(" ", texts(popup));
		assertTrue(shown.contains(Messages.JobsInProgressToolbarController_dialogTransferSuccessDescription), shown);
		assertTrue(shown.contains("CT chest"), shown);
		HostFixture.waitUntil(() -> !panel[0].isVisible());
		// Disposed so that the other test's infoDialog cannot pick up this pop-up while it still
		// shows.
		SwingUtilities.invokeAndWait(popup::dispose);
	}

	@Test
	void theInfoPopUpWithWarningJobsListsTheirStudies() throws Exception {
		// A failed import job; its study UID is the text the pop-up must list.
		JobDtoWrapper warning = new JobDtoWrapper("7", "IMPORT", "FAILED", "1.2.840.4711.9");
		// Posted without waiting, with an empty first list and the warning job in the second;
		// infoDialog then polls for the pop-up.
		SwingUtilities.invokeLater(() -> PopupDialogHandler.popupInfoDialog(new ArrayList<>(), List.of(warning), "Import finished"));
		Window popup = infoDialog();
		assertTrue(popup != null, "no pop-up");
		String shown = String.join(" ", texts(popup));
		// Disposed before the assertion, so a failing check does not leave the pop-up showing.
		SwingUtilities.invokeAndWait(popup::dispose);
		assertTrue(shown.contains("1.2.840.4711.9"), shown);
	}

	/** The showing info pop-up, once it shows within 12 seconds; else null. */
	private static Window infoDialog() throws Exception {
		Window[] popup = new Window[1];
		// The deadline is 12000 ms from now; each round sleeps 100 ms first, so there are at most
		// about 120 checks.
		long end = System.currentTimeMillis() + 12000;
		while (popup[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			// The windows are read on the Swing thread; if several match, the last one in
			// getWindows order wins.
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof Dialog && window.isShowing() && "infoDialog".equals(window.getName())) {
						popup[0] = window;
					}
				}
			});
		}
		return popup[0];
	}

	/**
	 * Collects texts depth-first: a component's own text first, then each child's in order. Labels
	 * with null text are skipped. Every Swing component is a Container, so children are visited
	 * for labels too.
	 */
	static List<String> texts(Component component) {
		List<String> texts = new ArrayList<>();
		if (component instanceof JLabel && ((JLabel) component).getText() != null) {
			texts.add(((JLabel) component).getText());
		}
		if (component instanceof JTextComponent) {
			texts.add(((JTextComponent) component).getText());
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				texts.addAll(texts(child));
			}
		}
		return texts;
	}

}
