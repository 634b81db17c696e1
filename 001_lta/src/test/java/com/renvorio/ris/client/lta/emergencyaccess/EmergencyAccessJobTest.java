/*
 * Starts the host and, on the event thread, keeps the menu item whose action is an
 * EmergencyAccessMenuAction. The test clicks it, enters too short a reason and then a valid one in
 * the dialog, and finally clicks the same item again to turn access off. Each step checks the
 * item's label against EmergencyAccessController's state.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import static com.renvorio.ris.client.lta.DialogDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.emergencyaccess.EmergencyAccessController;

/** J45: Tools > Emergency access asks for a reason and turns emergency access on; the same item then stops it. */
class EmergencyAccessJobTest {

	/**
	 * Set by start; it stays null if no item carries the action, and the test then fails at
	 * item.getText().
	 */
	private static JMenuItem item;

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.onEdt(() -> {
			JMenuBar bar = DesktopController.getInstance().getFrame().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				// JMenuBar.getMenu returns null for a bar component that is not a JMenu, so such
				// entries are skipped.
				for (Component entry : menu == null ? new Component[0] : menu.getMenuComponents()) {
					if (entry instanceof JMenuItem && ((JMenuItem) entry).getAction() instanceof EmergencyAccessMenuAction) {
						item = (JMenuItem) entry;
					}
				}
			}
		});
	}

	@Test
	void aReasonOfFiveCharactersTurnsEmergencyAccessOnAndTheItemThenStopsIt() throws Exception {
		assertEquals(Messages.EnableEmergencyAccess_0, item.getText());
		assertTrue(item.isEnabled());
		// The reason dialog is modal and doClick would block until it closes, so the click is
		// queued instead.
		SwingUtilities.invokeLater(item::doClick);
		Window dialog = waitForDialog("enabledEmergencyAccess");
		JTextComponent comment = find(dialog, JTextComponent.class, c -> "comment".equals(c.getName()));
		AbstractButton login = find(dialog, AbstractButton.class, b -> Messages.LoginAction_0.equals(b.getText()));

		// A reason shorter than five characters is refused in the dialog.
		HostFixture.onEdt(() -> {
			// This text is seven characters long but has only three characters other than spaces.
			// The test expects a refusal, so spaces do not count toward the five.
			comment.setText(" ab  c ");
			login.doClick();
		});
		assertTrue(find(dialog, Component.class, c -> "errorText".equals(c.getName())).isVisible());
		assertTrue(dialog.isShowing());
		assertFalse(EmergencyAccessController.getInstance().isEnabled());

		HostFixture.onEdt(() -> {
			comment.setText("Patient unconscious in the emergency room");
			login.doClick();
		});
		// The dialog closes and the label changes after the click returns, so the test waits for
		// both.
		HostFixture.waitUntil(() -> !dialog.isShowing() && Messages.DisableEmergencyAccess_0.equals(item.getText()));
		assertTrue(EmergencyAccessController.getInstance().isEnabled());

		HostFixture.onEdt(item::doClick);
		HostFixture.waitUntil(() -> Messages.EnableEmergencyAccess_0.equals(item.getText()));
		assertFalse(EmergencyAccessController.getInstance().isEnabled());
	}

	/**
	 * Polls every window for a showing dialog with this component name; if several match, it keeps
	 * the last one in Window.getWindows order.
	 */
	static Window waitForDialog(String name) throws Exception {
		Window[] found = new Window[1];
		HostFixture.waitUntil(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && name.equals(window.getName())) {
					found[0] = window;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}


}
