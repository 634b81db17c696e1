/*
 * Creates a task list through the new-list wizard and checks both what is stored and what is
 * shown. Setup saves one work schema, starts the program and navigates to "newlistarea". The test
 * opens the wizard from the menu, checks its defaults, types a name and a last-name filter, then
 * saves and closes. It then reads the result from the in-memory server and from the activities
 * overview tree.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actions.CreateNewQueryListAction;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WizardDriver;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.QueryListType;

class CreateQueryListJobTest {

	@BeforeAll
	static void start() throws Exception {
		// The user's own work schema exists before the program starts; the activities overview shows it.
		Workschema schema = WorkschemaModel.createNewWorkschema();
		schema.setLocalisableLabel("Chest reading");
		schema.setCode("CHEST");
		WorkschemaModel.saveOrUpdate(schema, false);
		HostFixture.start();
		// Navigation runs on the Swing thread; settle follows so that the test starts only once
		// the wizard driver has let the screen come up.
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("newlistarea"));
		WizardDriver.settle();
	}

	@Test
	void createsATaskListInTheToDoCategoryOfTheShownWorkSchema() throws Exception {
		WizardDriver.chooseMenu(CreateNewQueryListAction.class);
		JTextField name = WizardDriver.find("txtName");
		assertEquals("New list", WizardDriver.read(name::getText));
		JRadioButton followUp = WizardDriver.find("btnCategoryTwo");
		// The second category's radio button must be unselected at first.
		assertFalse(WizardDriver.read(followUp::isSelected), "only the To do category is chosen");
		WizardDriver.type("txtName", "Unread chest CT");
		WizardDriver.type("lastNameField", "Miller");
		WizardDriver.click("navigateTo_querylist.edit.save.close");

		// After save and close, the desktop is back on the list area.
		assertEquals("newlistarea", DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier());
		List<QueryList> lists = InMemoryServer.getInstance().all("QueryList");
		// Setup stores a work schema but no list, so exactly one list means the wizard stored one.
		assertEquals(1, lists.size());
		QueryList list = lists.get(0);
		assertEquals("Unread chest CT", list.getLabel());
		assertEquals(QueryListType.TASKLIST, list.getListType());
		// The printed disjunction holds one conjunction with the single restriction typed into the
		// last-name field.
		assertEquals("[[lastName IS Miller]]", String.valueOf(list.getQueryInstance().getRestrictionDisjunction()));
		Workschema schema = (Workschema) InMemoryServer.getInstance().all("Workschema").get(0);
		WorkschemaCategory toDo = schema.getCategories().getElementAt(0);
		// isSameObject compares stored identity, so a different list that only carries the same
		// label would fail this check.
		assertTrue(toDo.getQueryListsCopy().get(0).isSameObject(list));

		JTree overview = WizardDriver.find("treeActivitiesOverview");
		// The tree is read on the Swing thread through WizardDriver.read.
		assertTrue(WizardDriver.read(() -> labels(overview.getModel(), overview.getModel().getRoot())).contains("Unread chest CT"),
				"the activities overview offers the new list");
	}

	/**
	 * Walks the tree depth-first and collects the labels of nodes holding a QueryList. Each node
	 * is cast to DefaultMutableTreeNode, so the tree model must use that node type.
	 */
	private static List<String> labels(TreeModel model, Object node) {
		List<String> labels = new ArrayList<>();
		Object value = ((DefaultMutableTreeNode) node).getUserObject();
		if (value instanceof QueryList) {
			labels.add(((QueryList) value).getLabel());
		}
		for (int i = 0; i < model.getChildCount(node); i++) {
			labels.addAll(labels(model, model.getChild(node, i)));
		}
		return labels;
	}
}
