/*
 * Checks the two ways from the list area to the search area: clicking the top toolbar's toggle
 * button whose tooltip starts with "Go to search", and pressing F3. Each test first navigates to
 * "newlistarea" and asserts that the search area is hidden, so the later assertion shows that the
 * click or key press made it visible. The button is found by a depth-first walk of the frame's
 * component tree.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/** J23: the search button of the desktop's top toolbar brings the user to the search area. */
class AdHocSearchJobTest {

	@BeforeAll
	static void start() throws Exception {
		// The host starts once for both tests. Each test navigates back to the list area itself,
		// since the other test may have left the search area open.
		HostFixture.start();
	}

	@Test
	void theToolbarSearchButtonOpensTheSearchArea() throws Exception {
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("newlistarea"));
		assertFalse(DesktopController.getInstance().isVisible("searcharea"));
		JToggleButton[] button = new JToggleButton[1];
		// The tree walk runs on the Swing thread, and the one-element array carries the found
		// button out of the lambda.
		HostFixture.onEdt(() -> button[0] = find(DesktopController.getInstance().getFrame(), "Go to search"));
		assertNotNull(button[0]);
		HostFixture.onEdt(button[0]::doClick);
		assertTrue(DesktopController.getInstance().isVisible("searcharea"));
		// The toggle button stays selected after the click.
		assertTrue(button[0].isSelected());
	}

	@Test
	void f3OpensTheSearchArea() throws Exception {
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("newlistarea"));
		assertFalse(DesktopController.getInstance().isVisible("searcharea"));
		// The key press goes straight to the frame's key bindings, so no component needs the
		// focus. A modifier value of 0 means a bare F3.
		HostFixture.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(DesktopController.getInstance().getFrame(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(DesktopController.getInstance().isVisible("searcharea"));
	}

	/**
	 * Returns the first match in depth-first order, checking the component itself before its
	 * children. A null tooltip never matches. Matching on a prefix also accepts tooltips that
	 * carry more text. The method returns null when nothing matches, and callers assert that the
	 * result is non-null.
	 */
	static JToggleButton find(Component component, String tooltip) {
		if (component instanceof JToggleButton && ((JToggleButton) component).getToolTipText() != null
				&& ((JToggleButton) component).getToolTipText().startsWith(tooltip)) {
			return (JToggleButton) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				JToggleButton found = find(child, tooltip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
