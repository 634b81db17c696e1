/*
 * Drives the list area through system-level de-identification: the setting is switched on, the
 * list area starts, and the test opens the "Cases" list and checks that the single row's patient
 * cell is masked. It then finds the "Show identifiers" menu item by its component name, clicks it,
 * confirms the modal dialog and polls until the real family name appears. menuItem does the lookup
 * by scanning the desktop frame's menu bar.
 */
package com.renvorio.ris.client.lta.deidentification;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.button;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.cellText;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.shownWindow;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

/**
 * J14: with system-level de-identification, a peer learning case's patient is masked in the list until the user
 * chooses Tools, "Show identifiers" and confirms.
 */
class ShowIdentifiersJobTest {

	@BeforeAll
	static void start() throws Exception {
		// Set before ListAreaFixture.start, so the client it starts runs with system-level
		// de-identification.
		HostSettings.set("ris.deidentification.systemLevel", "true");
		ListAreaFixture.start();
	}

	@Test
	void showIdentifiersUnmasksThePatientOfAPeerLearningCase() throws Exception {
		ListAreaController listArea = choose("Cases");
		// Rows load asynchronously, so the test polls for exactly one row before reading its cell.
		waitFor(() -> rows(listArea) == 1);
		assertEquals("*****", cellText(listArea, 0, "Patient"));

		// The item's component name must equal the action class's fully qualified name; if no item
		// matches, menuItem returns null and the next step fails with a NullPointerException.
		JMenuItem show = menuItem(SystemLevelShowIdentifiersAction.class.getName());
		waitFor(show::isVisible);
		// The confirmation is modal: it is answered after this step returns.
		SwingUtilities.invokeLater(show::doClick);
		// The confirmation is picked up once it shows, and Yes is pressed on the event thread.
		HapOptionPaneWrapper confirmation = shownWindow(HapOptionPaneWrapper.class);
		HostFixture.onEdt(() -> button(confirmation, "Yes").doClick());

		// Unmasking happens after the confirmation, so the test waits for "Miller" rather than
		// asserting at once.
		waitFor(() -> "Miller".equals(cellText(listArea, 0, "Patient")));
	}

	/**
	 * Looks only at the direct entries of each top-level menu, not inside submenus, and returns
	 * the first match. Each menu bar component is cast to JMenu, so anything else in the bar
	 * throws ClassCastException.
	 */
	static JMenuItem menuItem(String name) {
		for (Component menu : DesktopController.getInstance().getFrame().getJMenuBar().getComponents()) {
			for (Component item : ((JMenu) menu).getMenuComponents()) {
				if (name.equals(item.getName())) {
					return (JMenuItem) item;
				}
			}
		}
		return null;
	}
}
