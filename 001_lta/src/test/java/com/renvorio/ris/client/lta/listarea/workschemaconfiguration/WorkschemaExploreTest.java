package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JMenuBar;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;

class WorkschemaExploreTest {

	@Test
	void explore() throws Exception {
		HostFixture.start();
		try { DesktopController.getInstance().navigate("newlistarea"); } catch (RuntimeException e) { System.out.println("CURRENT nav failed " + e); }
		HostFixture.onEdt(() -> {
			JMenuBar bar = DesktopController.getInstance().getFrame().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu m = bar.getMenu(i);
				for (Component c : m.getMenuComponents()) {
					System.out.println("MENU " + m.getText() + " / " + c.getName() + " " + ((JMenuItem) c).getText() + " en=" + c.isEnabled());
				}
			}
			for (Component c : bar.getMenu(0).getMenuComponents()) {
				if (c.getName().endsWith("SelectConfigureWorkschemasAction")) {
					((JMenuItem) c).doClick();
				}
			}
		});
		Thread.sleep(1500);
		HostFixture.onEdt(() -> {
			System.out.println("CURRENT " + DesktopController.getInstance().getCurrentComponent());
			dump(DesktopController.getInstance().getFrame(), "");
		});
	}

	static void dump(Component c, String ind) {
		if (!c.isVisible()) return;
		String t = "";
		if (c instanceof javax.swing.AbstractButton) t = ((javax.swing.AbstractButton) c).getText();
		if (c instanceof javax.swing.JLabel) t = ((javax.swing.JLabel) c).getText();
		if (c instanceof javax.swing.JTable) t = "rows=" + ((javax.swing.JTable) c).getRowCount();
		System.out.println(ind + c.getClass().getSimpleName() + " " + c.getName() + " " + t);
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) dump(k, ind + " ");
	}
}
