/*
 * Stand-in for the host platform's assignment controller (workflow.ui.assignment): lets the user choose the
 * professionals and assignment groups a task of a type is assigned to. The available entries are the
 * professionals that have users and the assignment groups the in-memory server holds (of the provider, when one
 * is set); they can be filtered by name, department and facility. In single mode at most one entry can be
 * assigned.
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.organizationalunit.Department;
import com.renvorio.ris.client.domainmodel.organizationalunit.Facility;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.ui.actions.ComparableAssignmentGroup;
import com.renvorio.ris.client.workflow.ui.actions.ComparableParticipant;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.server.InMemoryServer;

public class AssignmentController {

	private static final String ALL = "*";

	private final AssignmentPanel view;
	private boolean single;
	private String providerCode;
	private TaskType taskType;
	private boolean initialized;
	private final List<Object> candidates = new ArrayList<>();

	public AssignmentController() {
		this(new AssignmentPanel());
	}

	public AssignmentController(AssignmentPanel view) {
		this.view = view;
	}

	public AssignmentPanel getView() {
		return view;
	}

	public AssignmentModel getModel() {
		return view.getModel();
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	/** Fills the lists for tasks of the type: every candidate available, the type's preset ones assigned. */
	public void setTaskType(TaskType type) {
		this.taskType = type;
		if (!initialized) {
			initialized = true;
			initialize();
		}
		loadCandidates();
		getModel().getAssigned().clear();
		addUsersAndAssignmentGroups(type);
		applyFilters();
	}

	public TaskType getTaskType() {
		return taskType;
	}

	/** The assignment the user chose. */
	public AssignmentData getAssignedResult() {
		return getModel().getResult();
	}

	/** Wires the move buttons and the filters. */
	protected void initialize() {
		view.getAddButton().addActionListener(e -> moveSelected(true));
		view.getRemoveButton().addActionListener(e -> moveSelected(false));
		initializeFilters();
	}

	protected void initializeFilters() {
		InMemoryServer server = InMemoryServer.getInstance();
		DefaultComboBoxModel<Object> departments = new DefaultComboBoxModel<>();
		departments.addElement(ALL);
		for (DataObject department : server.<Department>all("Department")) {
			departments.addElement(department.getString("name"));
		}
		DefaultComboBoxModel<Object> facilities = new DefaultComboBoxModel<>();
		facilities.addElement(ALL);
		for (DataObject facility : server.<Facility>all("Facility")) {
			facilities.addElement(facility.getString("name"));
		}
		view.getFilterDepartment().setModel(departments);
		view.getFilterFacility().setModel(facilities);
		view.getFilterDepartment().addActionListener(e -> applyFilters());
		view.getFilterFacility().addActionListener(e -> applyFilters());
		view.getFilter().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				applyFilters();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				applyFilters();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				applyFilters();
			}
		});
	}

	/** Puts the entries that start out assigned into the assigned list; none by default. */
	protected void addUsersAndAssignmentGroups(TaskType type) {
	}

	private void loadCandidates() {
		candidates.clear();
		InMemoryServer server = InMemoryServer.getInstance();
		for (Professional professional : server.<Professional>all("Professional")) {
			if (!professional.getUsers().isEmpty() && ofProvider(professional)) {
				candidates.add(professional);
			}
		}
		for (AssignmentGroup group : server.<AssignmentGroup>all("AssignmentGroup")) {
			if (ofProvider(group)) {
				candidates.add(group);
			}
		}
	}

	private boolean ofProvider(DataObject object) {
		return providerCode == null || object.getString("providerCode") == null
				|| providerCode.equals(object.getString("providerCode"));
	}

	/** Shows the candidates that match the filters and are not assigned. */
	private void applyFilters() {
		AssignmentListModel available = getModel().getAvailable();
		AssignmentListModel assigned = getModel().getAssigned();
		String text = view.getFilter().getText().trim().toLowerCase();
		Object department = view.getFilterDepartment().getSelectedItem();
		Object facility = view.getFilterFacility().getSelectedItem();
		available.clear();
		for (Object candidate : candidates) {
			Object entry = candidate instanceof Professional ? new ComparableParticipant((Professional) candidate)
					: new ComparableAssignmentGroup(((AssignmentGroup) candidate).getId(), ((AssignmentGroup) candidate).getName());
			DataObject object = (DataObject) candidate;
			if (!matchesUnit(object, "department", department) || !matchesUnit(object, "facility", facility)
					|| !text.isEmpty() && !entry.toString().toLowerCase().contains(text)) {
				continue;
			}
			boolean isAssigned = entry instanceof ComparableParticipant
					? assigned.getProfessional(((Professional) candidate).getPrimaryKey()) != null
					: assigned.getAssignmentGroup(((AssignmentGroup) candidate).getId()) != null;
			if (!isAssigned) {
				available.add(entry);
			}
		}
		getModel().update();
	}

	private static boolean matchesUnit(DataObject object, String property, Object selected) {
		if (selected == null || ALL.equals(selected)) {
			return true;
		}
		Object unit = object.get(property);
		return unit instanceof DataObject && Objects.equals(selected, ((DataObject) unit).getString("name"));
	}

	private void moveSelected(boolean assign) {
		AssignmentListModel from = assign ? getModel().getAvailable() : getModel().getAssigned();
		AssignmentListModel to = assign ? getModel().getAssigned() : getModel().getAvailable();
		List<Object> selected = assign ? view.getAvailableList().getSelectedValuesList()
				: view.getAssigneesList().getSelectedValuesList();
		if (assign && single && !selected.isEmpty()) {
			while (!to.isEmpty()) {
				Object old = to.getElementAt(0);
				to.remove(old);
				from.add(old);
			}
			selected = selected.subList(0, 1);
		}
		for (Object entry : new ArrayList<>(selected)) {
			if (entry instanceof AssignmentListModel.ListSeparator) {
				continue;
			}
			to.add(entry);
			from.remove(entry);
		}
		getModel().update();
	}
}
