/*
 * Drives the desktop window's menu bar and toolbars with real clicks and key events, after the
 * class setup selects the desktop form, points the browser's home setting at a temporary page and
 * starts the host. Buttons are found by component name, either among the menu bar entries or
 * anywhere in the frame once they show, because the toolbars are rebuilt on navigation. Dialogs
 * are answered through DialogDriver futures registered before the click that opens them, and
 * navigation is read from the key of the desktop controller's current component.
 */
package com.renvorio.ris.client.lta.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/**
 * J32: the desktop's menu bar and area buttons: the options dialog from Tools and with F12, the web browser with its
 * home page and its way back, the list area menu on list forms only, scheduling stopped by its licence, the BI
 * dashboard button with its feature flag on.
 */
class DesktopActionsJobTest {

	/**
	 * Set once in start and shared by every test and both lookup helpers.
	 */
	private static JFrame frame;

	@BeforeAll
	static void start() throws Exception {
		// Must be set before the host starts, which reads it to choose the desktop form.
		System.setProperty("form", "diagnostic.desktop");
		// A page with a known text, so the browser test can wait until that text appears.
		Path home = Files.createTempFile("home", ".html");
		Files.writeString(home, "<html><body>Radiology home page</body></html>");
		HostSettings.set("ris.browser.home", home.toUri().toString());
		HostFixture.start();
		// Only available once the host has started.
		frame = DesktopController.getInstance().getFrame();
	}

	@Test
	void theOptionsDialogOpensFromToolsAndWithF12() throws Exception {
		// Menu entries are named after the class name of the action they run.
		AbstractButton options = entry(OpenOptionsDialogAction.class.getName());
		// The entry may still be disabled just after startup.
		HostFixture.waitUntil(options::isEnabled);
		// Registered before the click so the dialog is caught when it shows; the future yields the
		// dialog's texts, and the first is checked.
		CompletableFuture<List<String>> shown = DialogDriver.pressWhenShown("Cancel");
		// invokeLater returns at once, so the test thread is not held while the modal dialog is
		// open and the future can complete.
		SwingUtilities.invokeLater(options::doClick);
		assertEquals("Options", shown.get(20, TimeUnit.SECONDS).get(0));

		shown = DialogDriver.pressWhenShown("Cancel");
		// A fresh future for the second opening; the F12 press goes through the content pane's key
		// bindings with no modifiers, as a real key press would.
		SwingUtilities.invokeLater(() -> SwingUtilities.processKeyBindings(new KeyEvent(frame.getContentPane(), KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED)));
		assertEquals("Options", shown.get(20, TimeUnit.SECONDS).get(0));
	}

	@Test
	void theBrowserShowsItsHomePageWithoutTheListAreaMenuAndLeadsBack() throws Exception {
		DesktopController desktop = DesktopController.getInstance();
		AbstractButton listAreaMenu = entry("listarea");
		// The starting point: the search area is current and the list area menu is visible.
		HostFixture.waitUntil(() -> "searcharea".equals(desktop.getCurrentComponent().getKey().getIdentifier()) && listAreaMenu.isVisible());

		HostFixture.onEdt(entry(BrowserAction.class.getName())::doClick);
		// The browser pane is null until it has been created, and its text arrives after that, so
		// both are polled.
		HostFixture.waitUntil(() -> {
			JEditorPane page = DialogDriver.named(frame, JEditorPane.class, "urlBrowser");
			return page != null && page.getText().contains("Radiology home page");
		});
		assertEquals(DesktopController.BROWSER_PAGE, desktop.getCurrentComponent().getKey().getIdentifier());
		// Leaving a list form must hide the list area menu.
		HostFixture.waitUntil(() -> !listAreaMenu.isVisible());

		// Looked up with shown, since the back button belongs to the toolbar laid out for the
		// browser page.
		HostFixture.onEdt(shown("ReturnToPreviousNavigationAction")::doClick);
		HostFixture.waitUntil(() -> "searcharea".equals(desktop.getCurrentComponent().getKey().getIdentifier()) && listAreaMenu.isVisible());
	}

	@Test
	void schedulingStopsAtItsLicenceAndTheBiDashboardIsOfferedWithItsFlag() throws Exception {
		AbstractButton scheduling = shown("schedulingAction");
		HostFixture.waitUntil(scheduling::isEnabled);
		// Kept to show that the refused click leaves the desktop where it was.
		String before = DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier();
		StringWriter licenceLog = new StringWriter();
		// Captures the licensing logger's output into a string; the appender stays on that logger
		// for the rest of the run.
		Logger.getLogger(LicensingPlatform.class).addAppender(new WriterAppender(new SimpleLayout(), licenceLog));

		HostFixture.onEdt(scheduling::doClick);
		// The captured log is the failure message, so a miss shows what was logged instead.
		assertTrue(licenceLog.toString().contains("AGILITY_SCHEDULING: not licensed"), licenceLog.toString());
		assertEquals(before, DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier());

		// Every feature flag is on in this run: the BI dashboard button is there.
		shown(BiDashboardAction.ACTION_ID);
	}

	/** The button of that name once the desktop window shows it (the toolbars are laid out anew on navigation). */
	private static AbstractButton shown(String name) throws Exception {
		// A one-element array lets the polling lambda hand the found button back out.
		AbstractButton[] button = new AbstractButton[1];
		HostFixture.waitUntil(() -> {
			button[0] = DialogDriver.named(frame, AbstractButton.class, name);
			return button[0] != null && button[0].isShowing();
		});
		return button[0];
	}

	/** The menu bar's menu or menu entry of that name. */
	private static AbstractButton entry(String name) {
		// Checks each top-level menu and then its items one level down, casting each top-level
		// component to JMenu; returns null when no name matches.
		for (Component menu : frame.getJMenuBar().getComponents()) {
			if (name.equals(menu.getName())) {
				return (AbstractButton) menu;
			}
			for (Component item : ((JMenu) menu).getMenuComponents()) {
				if (name.equals(item.getName())) {
					return (AbstractButton) item;
				}
			}
		}
		return null;
	}
}
