/*
 * Tests opening the search area's table settings and search field settings from the desktop menu
 * bar and checking what each changes. Each dialog is modal, so its menu item is clicked with
 * invokeLater and DialogDriver.pressWhenShown answers the dialog from a callback, then presses OK.
 * The table test checks the table's state while the dialog is open and that the search runs again
 * once it closes. The field test checks that an unchecked field and its label are hidden.
 */
package com.renvorio.ris.client.lta.searcharea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/** J08: the table settings and search field settings of the search area, opened from the desktop menus. */
class TableAndFieldSettingsJobTest {

	static SearchAreaController searchArea;

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(SearchJobTest.DATA);
		searchArea = (SearchAreaController) DesktopController.getInstance().getComponent("searcharea");
	}

	@Test
	void aColumnHiddenInTheTableSettingsLeavesTheTableAndTheSearchRunsAgain() throws Exception {
		// The column must be present before the dialog opens, or the final assertion proves
		// nothing.
		SearchScreenController study = SearchJobTest.search(searchArea, "lastNameField", "Smith");
		assertTrue(columns(study).contains("requestingPhysician.lastName"), columns(study).toString());
		int[] rowsWhileOpen = { -1 };
		boolean[] openFlag = new boolean[1];
		var dialog = DialogDriver.pressWhenShown("OK", window -> {
			// These values are read in the callback while the dialog is open: the table must be
			// empty and the model must report the table configuration as open.
			rowsWhileOpen[0] = study.getTableController().getTable().getRowCount();
			openFlag[0] = searchArea.getModel().isTableConfigOpen();
			@SuppressWarnings("unchecked")
			JList<TableConfigItem> list = DialogDriver.named(window, JList.class, "columns");
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if ("requestingPhysician.lastName".equals(list.getModel().getElementAt(i).getIdentifier())) {
					Rectangle cell = list.getCellBounds(i, i);
					// A single click near the left edge of the column's row, two pixels below its
					// top, is what changes that column's setting.
					list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5,
							cell.y + 2, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
		JMenuItem tableSettings = menuItem("Table settings...");
		// invokeLater, because the modal dialog would block here until it closes.
		SwingUtilities.invokeLater(tableSettings::doClick);
		dialog.get(15, TimeUnit.SECONDS);
		// After OK the config flag must drop, the search must run again and come back with the
		// single Smith row.
		SearchJobTest.waitFor(() -> !searchArea.getModel().isTableConfigOpen() && !study.getModel().isQuerying()
				&& study.getTableController().getTable().getRowCount() == 1);
		assertEquals(0, rowsWhileOpen[0]);
		assertTrue(openFlag[0]);
		assertFalse(columns(study).contains("requestingPhysician.lastName"), columns(study).toString());
	}

	@Test
	void aSearchFieldUncheckedInTheSearchFieldSettingsIsNoLongerShown() throws Exception {
		var dialog = DialogDriver.pressWhenShown("OK", window -> uncheck(window, "First name"));
		JMenuItem searchFields = menuItem("Search fields...");
		SwingUtilities.invokeLater(searchFields::doClick);
		// The dialog must have shown a First name entry.
		assertTrue(dialog.get(15, TimeUnit.SECONDS).contains("First name"));
		// An empty onEdt step lets work already queued by closing the dialog run before the
		// fields' visibility is read.
		HostFixture.onEdt(() -> { });
		JTextField firstName = DialogDriver.named(searchArea.studySearchScreenController.getView(), JTextField.class, "firstNameField");
		JLabel label = DialogDriver.named(searchArea.studySearchScreenController.getView(), JLabel.class, "firstNameLabel");
		assertFalse(firstName.isVisible());
		assertFalse(label.isVisible());
		assertTrue(DialogDriver.named(searchArea.studySearchScreenController.getView(), JTextField.class, "lastNameField").isVisible());
	}

	/**
	 * Walks the component tree depth first and unchecks every check box whose text matches,
	 * however deeply it is nested.
	 */
	static void uncheck(Component component, String text) {
		if (component instanceof JCheckBox && text.equals(((JCheckBox) component).getText())) {
			((JCheckBox) component).setSelected(false);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				uncheck(child, text);
			}
		}
	}

	static List<String> columns(SearchScreenController screen) {
		List<String> ids = new ArrayList<>();
		// Identifiers are read from the column model in view order, so hidden columns are absent
		// from the list.
		TableColumnModel model = screen.getTableController().getTable().getColumnModel();
		for (int i = 0; i < model.getColumnCount(); i++) {
			ids.add(String.valueOf(model.getColumn(i).getIdentifier()));
		}
		return ids;
	}

	static JMenuItem menuItem(String text) throws Exception {
		JMenuItem[] found = new JMenuItem[1];
		HostFixture.onEdt(() -> {
			JMenuBar bar = DesktopController.getInstance().getFrame().getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++) {
				JMenu menu = bar.getMenu(m);
				for (int i = 0; i < menu.getItemCount(); i++) {
					// JMenu.getItem gives null for entries that are not menu items, such as
					// separators. Only each menu's direct items are searched; the last match wins,
					// and null comes back if none matches.
					if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
						found[0] = menu.getItem(i);
					}
				}
			}
		});
		return found[0];
	}
}
