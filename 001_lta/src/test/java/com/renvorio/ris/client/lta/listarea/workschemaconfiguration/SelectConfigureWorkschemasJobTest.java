/*
 * Starting from an empty store, opens the work schema set-up from the list area's menu and creates
 * a schema named "Chest reading". It checks that the schema is stored, listed, and flagged as
 * offered in the drop-down. It then saves an expired schema through the model and checks that it
 * is listed only while inactive schemas are shown, with the table sorted by name. Finally it
 * closes the set-up and checks that the list area's work schema combo box selects the same stored
 * schema. Each UI step goes through WizardDriver, which runs on the Swing thread and waits for the
 * work it starts.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actions.SelectConfigureWorkschemasAction;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.server.InMemoryServer;

class SelectConfigureWorkschemasJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("newlistarea"));
	}

	@Test
	void createsAWorkSchemaThatTheActivitiesOverviewThenOffers() throws Exception {
		WizardDriver.chooseMenu(SelectConfigureWorkschemasAction.class);
		assertEquals(WorkschemaSetupController.NAVIGATE_ID, DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier());
		JTable workschemas = WizardDriver.find("tableWorkschemas");
		// No schema exists yet, so the table starts empty.
		assertEquals(0, (int) WizardDriver.read(workschemas::getRowCount));

		WizardDriver.click("buttonNewWorkschema");
		WizardDriver.type("workschemaNameTextField", "Chest reading");
		WizardDriver.click("navigateTo_workschema.edit.save.close");

		List<Workschema> stored = InMemoryServer.getInstance().all("Workschema");
		assertEquals(1, stored.size());
		assertEquals("Chest reading", stored.get(0).getLabel());
		// The table is looked up again after the save instead of reusing the earlier reference.
		workschemas = WizardDriver.find("tableWorkschemas");
		assertEquals(1, (int) WizardDriver.read(workschemas::getRowCount));
		// workschemas is reassigned above, so this final copy is what the lambdas capture.
		JTable table = workschemas;
		assertEquals("Chest reading", WizardDriver.read(() -> table.getValueAt(0, table.getColumn("Name").getModelIndex())));
		// Column 0 holds the Boolean flag for being offered in the drop-down.
		assertEquals(Boolean.TRUE, WizardDriver.read(() -> table.getValueAt(0, 0)), "offered in the drop-down list");

		// A work schema that ended yesterday is listed only with the inactive ones, also while sorted by name.
		Workschema ended = WorkschemaModel.createNewWorkschema();
		ended.setLocalisableLabel("Old chest reading");
		// 86400000 ms is one day, so the schema is valid from two days ago until one day ago and
		// has already ended.
		ended.setValidFrom(new Timestamp(System.currentTimeMillis() - 2 * 86400000L));
		ended.setValidTo(new Timestamp(System.currentTimeMillis() - 86400000L));
		HostFixture.onEdt(() -> WorkschemaModel.saveOrUpdate(ended, false));
		// Sorting by name before toggling the filter makes the row counts check the sorted view.
		HostFixture.onEdt(() -> table.getRowSorter().toggleSortOrder(WorkschemaConfigTblModel.COL_IDX_NAME));
		// The first click ticks the box and shows both schemas. The second click unticks it and
		// leaves only the active one.
		WizardDriver.click("checkBoxShowInactiveWorkSchemas");
		assertEquals(2, (int) WizardDriver.read(table::getRowCount));
		WizardDriver.click("checkBoxShowInactiveWorkSchemas");
		assertEquals(1, (int) WizardDriver.read(table::getRowCount));

		WizardDriver.click("navigateTo_workschema.selection.close");
		// Closing the selection returns the desktop to the list area.
		assertEquals("newlistarea", DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier());
		JComboBox<?> overview = WizardDriver.find("cmbWorkschema");
		Workschema shown = WizardDriver.read(() -> (Workschema) overview.getSelectedItem());
		assertEquals("Chest reading", shown.getLabel());
		// isSameObject ties the shown item to the stored schema, not only to its label.
		assertTrue(shown.isSameObject(stored.get(0)));
	}
}
