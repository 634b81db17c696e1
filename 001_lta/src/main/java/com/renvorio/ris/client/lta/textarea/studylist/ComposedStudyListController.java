/*
 * Groups the text area's three study lists in one panel. The three lists are active studies,
 * relevant comparison studies, and studies the user added to the comparison. StudyListsModel holds
 * the lists. Each display method writes to the model first and then gives the model's list to the
 * matching table. Changes to the added studies reach the screen through the callback given to the
 * model: it refreshes the added table and shows or hides that table's grid row.
 */
package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The study lists of the text area: the active studies, the relevant comparison studies and the
 * studies added to the comparison (shown only while there are some).
 */
public class ComposedStudyListController {

	private final ActiveStudyListController activeList = new ActiveStudyListController();
	private final ComparisonStudyListController comparisonList = new ComparisonStudyListController("tblComparisonStudies");
	private final ComparisonStudyListController addedList = new ComparisonStudyListController("tblAddedComparisonStudies");
	/**
	 * The callback passed here is how added-study changes reach the added table and the grid.
	 */
	private final StudyListsModel model = new StudyListsModel(this::addedStudiesChanged);

	private JPanel view;
	/**
	 * Kept so the added list can be taken out of the grid and put back.
	 */
	private JComponent addedView;

	public StudyListsModel getModel() {
		return model;
	}

	/** The studies added to the comparison; adding to or removing from this list updates the list shown. */
	public List<RequestedProcedure> getAddedComparisonStudies() {
		return model.getAddedComparisonStudies();
	}

	public ActiveStudyListController getActiveStudyList() {
		return activeList;
	}

	public ComparisonStudyListController getComparisonStudyList() {
		return comparisonList;
	}

	public ComparisonStudyListController getAddedStudyList() {
		return addedList;
	}

	public void displayActiveStudies(List<RequestedProcedure> studies) {
		model.setActiveStudies(studies);
		// The table receives the model's list rather than the argument, so it shows what the model
		// holds.
		activeList.setStudies(model.getActiveStudies());
	}

	public void displayComparisonStudies(List<RequestedProcedure> studies) {
		model.setComparisonStudies(studies);
		comparisonList.setStudies(model.getComparisonStudies());
	}

	/** Replaces the shown copy of the study (active or comparison) with the given one. */
	public void refreshStudy(RequestedProcedure study) {
		// Puts the given copy in place of its match in both lists. For example, [A, B(old)] with
		// B(new) becomes [A, B(new)]. A study found in neither list changes nothing.
		model.setActiveStudies(replace(model.getActiveStudies(), study));
		model.setComparisonStudies(replace(model.getComparisonStudies(), study));
		activeList.setStudies(model.getActiveStudies());
		comparisonList.setStudies(model.getComparisonStudies());
	}

	private static List<RequestedProcedure> replace(List<RequestedProcedure> studies, RequestedProcedure study) {
		List<RequestedProcedure> result = new ArrayList<>();
		for (RequestedProcedure one : studies) {
			result.add(one.isSameObject(study) ? study : one);
		}
		return result;
	}

	/** Removes the study from the comparison or the added list. */
	public boolean removeStudy(RequestedProcedure study, boolean fromAdded) {
		if (fromAdded) {
			List<RequestedProcedure> added = getAddedComparisonStudies();
			// Searches from the end, so only the last matching entry is removed. The model's
			// callback then updates the added table.
			for (int i = added.size() - 1; i >= 0; i--) {
				if (added.get(i).isSameObject(study)) {
					added.remove(i);
					return true;
				}
			}
			return false;
		}
		List<RequestedProcedure> comparisons = model.getComparisonStudies();
		// removeIf drops every matching entry. The table is refreshed only when something was
		// removed.
		boolean removed = comparisons.removeIf(one -> one.isSameObject(study));
		if (removed) {
			displayComparisonStudies(comparisons);
		}
		return removed;
	}

	public void clear() {
		displayActiveStudies(new ArrayList<>());
		displayComparisonStudies(new ArrayList<>());
		// Emptying the added list through the model also empties its table and removes its grid
		// row.
		getAddedComparisonStudies().clear();
	}

	private void addedStudiesChanged() {
		Runnable update = () -> {
			addedList.setStudies(new ArrayList<>(getAddedComparisonStudies()));
			// Before getView has built the grid, only the table is updated, because showAddedView
			// needs the panel.
			if (addedView != null) {
				showAddedView();
				// The grid's children changed, so the layout is redone and the panel repainted.
				view.revalidate();
				view.repaint();
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			SwingUtilities.invokeLater(update);
		}
	}

	public JComponent getView() {
		if (view == null) {
			// Zero rows means any number of rows in one column with a 4-pixel gap, so each visible
			// list gets the same height.
			view = new JPanel(new GridLayout(0, 1, 0, 4));
			view.setName("pnlStudyLists");
			JComponent activeView = activeList.getView();
			activeView.setBorder(BorderFactory.createTitledBorder(Messages.ComposedStudyListController_ActiveStudies));
			JComponent comparisonView = comparisonList.getView();
			comparisonView.setBorder(BorderFactory.createTitledBorder(Messages.ComposedStudyListController_ComparisonStudies));
			addedView = addedList.getView();
			addedView.setBorder(BorderFactory.createTitledBorder(Messages.ComposedStudyListController_AddedStudies));
			view.add(activeView);
			view.add(comparisonView);
			showAddedView();
		}
		return view;
	}

	/** The added studies list takes a row of the grid only while it holds studies. */
	private void showAddedView() {
		if (getAddedComparisonStudies().isEmpty()) {
			view.remove(addedView);
		} else if (addedView.getParent() != view) {
			view.add(addedView);
		}
	}
}
