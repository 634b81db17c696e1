package com.renvorio.ris.client.lta.listarea;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.QueryListType;

/**
 * The list area's test data and the steps a user takes there. Data: a patient with one study carrying a pending
 * reading task (with the procedure plan step "Contrast plan" and a comment), a completed one, a failed peer learning
 * case ("new case") and a QC task being processed; the same patient known from DICOM only, with a study and an
 * assigned task; the label "Follow-up" and its labeled list; a work schema "Reading room" whose "Follow-up" category
 * lists the pending tasks ("My tasks"), the assigned ones ("Assigned") and the failed ones ("Cases"), and whose
 * "To do" category has a list of the pending and one of the completed tasks. Stored before the program starts.
 */
public final class ListAreaFixture {

	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11", "dateOfBirth = date:1961-03-14",
			"gender = enum:com.renvorio.agility.model.common.Gender#FEMALE",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.3.5001",
			"taskInstances = list:ref:TaskInstance#60|ref:TaskInstance#61|ref:TaskInstance#63|ref:TaskInstance#64",
			"[RequestedProcedurePlanStep#80]", "name = Contrast plan",
			"[TaskInstance#60]", "activityName = reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"requestedProcedures = list:ref:RequestedProcedure#50", "requestedProcedurePlanStep = ref:RequestedProcedurePlanStep#80",
			"commentLogs = list:ref:TaskInstanceCommentLog#90",
			"[TaskInstanceCommentLog#90]", "comment = Compare with the prior of June",
			"[TaskInstance#61]", "activityName = reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Completed",
			"requestedProcedures = list:ref:RequestedProcedure#50",
			"[TaskInstance#63]", "activityName = new case", "state = enum:com.renvorio.ris.common.workflow.task.State#Failed",
			"requestedProcedures = list:ref:RequestedProcedure#50",
			"[TaskInstance#64]", "activityName = qc", "state = enum:com.renvorio.ris.common.workflow.task.State#Processing",
			"requestedProcedures = list:ref:RequestedProcedure#50",
			// The same patient as known from DICOM only, with a study and an assigned task.
			"[PersonName#15]", "familyName = Miller", "firstName = Anna",
			"[Patient#16]", "name = ref:PersonName#15", "dicomBased = bool:true", "dateOfBirth = date:1961-03-14",
			"gender = enum:com.renvorio.agility.model.common.Gender#FEMALE",
			"[ServiceRequest#32]", "patient = ref:Patient#16",
			"[RequestedProcedure#52]", "serviceRequest = ref:ServiceRequest#32", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-7001", "studyUID = 1.2.3.7001", "taskInstances = list:ref:TaskInstance#62",
			"[TaskInstance#62]", "activityName = reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Assigned",
			"requestedProcedures = list:ref:RequestedProcedure#52",
			"[LocalisedName#71]", "name = Follow-up",
			"[Label#70]", "code = FOLLOWUP", "localisedName = ref:LocalisedName#71", "active = bool:true", "");

	private static boolean loaded;

	private ListAreaFixture() {
	}

	/** Stores the data and starts the program (once per test JVM). */
	public static synchronized void start() throws Exception {
		if (loaded) {
			return;
		}
		loaded = true;
		HostFixture.load(DATA);
		Workschema workschema = workschema("Reading room");
		workschema.getCategories().getElementAt(1).addQueryList(list("My tasks", "Pending"));
		workschema.getCategories().getElementAt(1).addQueryList(list("Assigned", "Assigned"));
		workschema.getCategories().getElementAt(1).addQueryList(list("Cases", "Failed"));
		workschema.getCategories().getElementAt(0).addQueryList(list("Pending", "Pending"));
		workschema.getCategories().getElementAt(0).addQueryList(list("Done", "Completed"));
		InMemoryServer.getInstance().create(workschema);
		QueryList followUp = new QueryList(QueryListType.LABELEDLIST, "Follow-up");
		followUp.getQueryInstance().setRestrictionDisjunction(new RestrictionDisjunction(List.of(new Restriction("labelId", 70L))));
		InMemoryServer.getInstance().create(followUp);
		HostFixture.start();
	}

	/** A new work schema (not stored yet) that the work schema drop-down offers to every user. */
	public static Workschema workschema(String name) {
		Workschema workschema = Workschema.createWorkschema(name);
		WorkschemaInDropdown inDropdown = new WorkschemaInDropdown();
		inDropdown.setUsedByLevel(UsedByLevel.SYSTEM);
		inDropdown.setInCombo(true);
		workschema.getInDropdownConfigs().addElement(inDropdown);
		return workschema;
	}

	/** A task list of the tasks in that state. */
	public static QueryList list(String label, String taskState) {
		QueryList list = new QueryList(QueryListType.TASKLIST, label);
		list.getQueryInstance().setRestrictionDisjunction(new RestrictionDisjunction(List.of(new Restriction("taskState", taskState))));
		return list;
	}

	public static ListAreaController listArea() {
		return (ListAreaController) DesktopController.getInstance().getComponent(ListAreaController.NAVIGATE_ID);
	}

	/** Chooses the list in the activities overview, as the user does, and waits until its query has run. */
	public static ListAreaController choose(String label) throws Exception {
		ActivitiesOverviewsController overview = ActivitiesOverviewsController.getInstance();
		JTree tree = find(overview.getView(), JTree.class);
		HostFixture.onEdt(overview::requeryCurrentActivityOverview);
		waitFor(() -> node(tree, label) != null);
		HostFixture.onEdt(() -> tree.setSelectionPath(new TreePath(node(tree, label).getPath())));
		ListAreaController listArea = listArea();
		waitFor(() -> listArea.getModel().getDomainModel() != null && label.equals(listArea.getModel().getDomainModel().getLabel())
				&& rows(listArea) >= 0);
		return listArea;
	}

	/** The rows the list shows, -1 while its query runs. */
	public static int rows(ListAreaController listArea) {
		return listArea.getSearchScreenController() == null || listArea.getSearchScreenController().getModel().isQuerying() ? -1
				: table(listArea).getRowCount();
	}

	public static JTable table(ListAreaController listArea) {
		return listArea.getSearchScreenController().getTableController().getTable();
	}

	/** Opens the row from its context menu ("Open") and waits until the text area shows its study. */
	public static DiagnosticOverviewController open(ListAreaController listArea, int row) throws Exception {
		AbstractButton open = entry(contextMenu(listArea, row), "Open");
		HostFixture.onEdt(open::doClick);
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		waitFor(() -> DesktopController.getInstance().isVisible(DiagnosticOverviewController.IDENTIFIER)
				&& textArea.getModel().getActiveStudies().size() == 1);
		return textArea;
	}

	/** The text the list shows in the cell of the row and the column with the header. */
	public static String cellText(ListAreaController listArea, int row, String header) {
		JTable table = table(listArea);
		int column = column(table, header);
		Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		return cell instanceof AbstractButton ? ((AbstractButton) cell).getText() : ((javax.swing.JLabel) cell).getText();
	}

	/** The index of the column with the header. */
	public static int column(JTable table, String header) {
		int column = 0;
		while (!header.equals(table.getColumnModel().getColumn(column).getHeaderValue())) {
			column++;
		}
		return column;
	}

	/** Selects the row and opens its context menu, as a right click does; returns the menu shown. */
	public static JPopupMenu contextMenu(ListAreaController listArea, int row) throws Exception {
		JTable table = table(listArea);
		HostFixture.onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			java.awt.Rectangle cell = table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), MouseEvent.META_DOWN_MASK,
					cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		JPopupMenu[] menu = new JPopupMenu[1];
		waitFor(() -> (menu[0] = shownPopup()) != null);
		return menu[0];
	}

	/** The shown window of the type, waiting for it. */
	public static <T extends Window> T shownWindow(Class<T> type) throws Exception {
		Object[] shown = new Object[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					shown[0] = window;
				}
			}
			return shown[0] != null;
		});
		return type.cast(shown[0]);
	}

	private static JPopupMenu shownPopup() {
		for (Window window : Window.getWindows()) {
			JPopupMenu popup = window.isShowing() ? find(window, JPopupMenu.class) : null;
			if (popup != null && popup.isShowing()) {
				return popup;
			}
		}
		return null;
	}

	/** The menu entry (in the menu or its sub menus) with the text, or null. */
	public static AbstractButton entry(MenuElement menu, String text) {
		for (MenuElement element : menu.getSubElements()) {
			if (element instanceof AbstractButton && text.equals(((AbstractButton) element).getText())) {
				return (AbstractButton) element;
			}
			AbstractButton found = entry(element, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The button with the text in the container (e.g. a dialog), or null. */
	public static AbstractButton button(Container container, String text) {
		return DialogDriver.find(container, AbstractButton.class, button -> text.equals(button.getText()));
	}

	static DefaultMutableTreeNode node(JTree tree, String label) {
		Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() instanceof ISearchList && label.equals(((ISearchList) node.getUserObject()).getLabel())) {
				return node;
			}
		}
		return null;
	}

	public static <T> T find(Container container, Class<T> type) {
		return DialogDriver.find(container, type, found -> true);
	}

	/** Waits (up to 5 s) until the condition, checked on the Swing thread, holds. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (int i = 0; i < 100 && !met[0]; i++) {
			HostFixture.onEdt(() -> met[0] = condition.getAsBoolean());
			if (!met[0]) {
				Thread.sleep(50);
			}
		}
		assertTrue(met[0], "condition not met in time");
	}
}
