/*
 * Drives the configurator desktop through editing a work schema. The first test checks the edit
 * form's types and the fields it fills in, renames the schema, and moves an existing task list
 * into its first category. It then creates a task list inside the schema, renames it, and checks
 * that the list is stored under the new name and is still a task list. The second test builds the
 * context-of-use model by hand and checks that modelValid is true only once the used-by list holds
 * an entry. Set-up stores one schema and one task list before the host starts, and the first
 * test's count of stored schemas relies on that.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.EmbeddedForm;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.ris.client.contextofuse.ContextOfUseUsedByModel;
import com.renvorio.ris.client.contextofuse.factory.WorkschemaInDropdownFactory;
import com.renvorio.ris.client.contextofuse.factory.WorkschemaUsedByForFactory;
import com.renvorio.ris.client.contextofusenew.model.UsedByConfigModel;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaUsedBy;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actions.SelectConfigureWorkschemasAction;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.QueryListType;

/** Runs on the configurator desktop, where the edit page holds the context-of-use sub-form. */
class EditWorkSchemaJobTest {

	@BeforeAll
	static void start() throws Exception {
		// The property is set first, before the host is started further down.
		System.setProperty("form", "configurator.desktop");
		// The user's work schema and a task list exist before the program starts.
		Workschema schema = WorkschemaModel.createNewWorkschema();
		schema.setLocalisableLabel("Chest reading");
		schema.setCode("CHEST");
		WorkschemaModel.saveOrUpdate(schema, false);
		QueryList list = new QueryList(QueryListType.TASKLIST, "Unread chest CT");
		// The created-by and the level come from the model's own factory methods.
		list.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		list.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());
		QueryListModel.getInstance().saveOrUpdate(list);
		HostFixture.start();
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("newlistarea"));
	}

	@Test
	void renamesTheWorkSchemaAndPutsATaskListIntoIt() throws Exception {
		WizardDriver.chooseMenu(SelectConfigureWorkschemasAction.class);
		// A single click on row 0 selects the only schema, so the edit button acts on it.
		WizardDriver.clickCell("tableWorkschemas", 0, 3, 1);
		WizardDriver.click("buttonEditWorkschema");

		// The cast chain relies on the component registered under NAVIGATE_ID being the set-up
		// controller. From it, the edit controller's form is reached through the wizard
		// controller.
		SwingForm form = (SwingForm) ((WorkschemaSetupController) DesktopController.getInstance().getComponent(WorkschemaSetupController.NAVIGATE_ID))
				.getWizardController().getWorkschemaEditController().getForm();
		assertInstanceOf(EditWorkSchemaFormSharedWorkflow.class, form);
		assertInstanceOf(WorkschemaConfigUCTForm.class, ((EmbeddedForm) form.getComponent("embeddedFormConfig")).form().get(),
				"the context-of-use sub-form");
		JTextField name = WizardDriver.find("workschemaNameTextField");
		assertEquals("Chest reading", WizardDriver.read(name::getText));
		JTable available = WizardDriver.find("workschemaAvailQueryListsTable");
		// Column 0 of the available-lists table holds the QueryList object itself, not its label.
		assertEquals("Unread chest CT", WizardDriver.read(() -> ((QueryList) available.getModel().getValueAt(0, 0)).getLabel()));

		// type sets the text directly and does not settle. The next click settles.
		WizardDriver.type("workschemaNameTextField", "Chest and lung reading");
		WizardDriver.clickCell("workschemaAvailQueryListsTable", 0, 0, 1);
		// The list selected in the available table moves into the to-do table of the schema.
		WizardDriver.click("workschemaMoveRightButton");
		JTable inSchema = WizardDriver.find("workschemaTodoQueryListsTable");
		assertEquals(1, (int) WizardDriver.read(inSchema::getRowCount));
		// Save and close writes the schema to the in-memory server, which the next lines read
		// back.
		WizardDriver.click("navigateTo_workschema.edit.save.close");

		List<Workschema> stored = InMemoryServer.getInstance().all("Workschema");
		assertEquals(1, stored.size());
		assertEquals("Chest and lung reading", stored.get(0).getLabel());
		// The moved list lands in the schema's first category.
		WorkschemaCategory toDo = stored.get(0).getCategories().getElementAt(0);
		assertEquals("Unread chest CT", toDo.getQueryListsCopy().get(0).getLabel());
		JTable workschemas = WizardDriver.find("tableWorkschemas");
		// The schema table shows the new name after the save.
		assertEquals("Chest and lung reading", WizardDriver.read(() -> workschemas.getValueAt(0, workschemas.getColumn("Name").getModelIndex())));

		// A task list made in the work schema, then edited there and renamed, stays a task list when the work schema is saved.
		WizardDriver.clickCell("tableWorkschemas", 0, 3, 1);
		WizardDriver.click("buttonEditWorkschema");
		// The new list is created inside the open schema. It lands after the moved list, so it is
		// row 1 of the to-do table.
		WizardDriver.click("workschemaNewButton");
		WizardDriver.type("txtName", "Chest CT");
		WizardDriver.click("navigateTo_querylist.edit.save.close");
		// Row 1 is the list created just before, which is now edited and renamed.
		WizardDriver.clickCell("workschemaTodoQueryListsTable", 1, 0, 1);
		WizardDriver.click("workschemaEditButton");
		WizardDriver.type("txtName", "Chest CT today");
		WizardDriver.click("navigateTo_querylist.edit.save.close");
		WizardDriver.click("navigateTo_workschema.edit.save.close");
		// The schema is read back from the server after the second save.
		toDo = ((Workschema) InMemoryServer.getInstance().all("Workschema").get(0)).getCategories().getElementAt(0);
		assertEquals("Chest CT today", toDo.getQueryListsCopy().get(1).getLabel());
		assertEquals(QueryListType.TASKLIST, toDo.getQueryListsCopy().get(1).getListType());
	}

	@Test
	void theContextOfUseIsValidOnlyWhileItsUsedByEntriesAre() {
		// The model is assembled without any UI. Both the used-by model and the drop-down model
		// are set before modelValid is asked.
		WorkschemaConfigUCTModel contextOfUse = new WorkschemaConfigUCTModel(new WorkschemaConfigurationModel());
		UsedByConfigModel usedBy = new UsedByConfigModel("SYSTEM.ASSIGNMENTGROUP.USER", new WorkschemaUsedByForFactory());
		contextOfUse.setUsedByModel(usedBy);
		contextOfUse.setInDropDownModel(new ContextOfUseUsedByModel("SYSTEM.DESKTOPPROFILE", new WorkschemaInDropdownFactory()));

		// An empty ListModel means the schema is used by no one.
		usedBy.setItems(new ListModel<>());
		assertFalse(contextOfUse.modelValid().booleanValue(), "used by nobody");
		WorkschemaUsedBy everyone = new WorkschemaUsedBy();
		everyone.setUsedByLevel(UsedByLevel.SYSTEM);
		// The entry is added to the list directly, and validateItems runs before modelValid is
		// asked again.
		usedBy.getUsedByItems().add(everyone);
		usedBy.validateItems();
		assertTrue(contextOfUse.modelValid().booleanValue(), "used by everyone");
	}
}
