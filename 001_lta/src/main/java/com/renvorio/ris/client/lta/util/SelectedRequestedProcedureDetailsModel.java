/*
 * Holds the details shown in the list and a second list of those currently selected, kept in sync
 * by one property listener attached to each detail's selected property. When any detail's flag
 * changes, the selected list is rebuilt from details and every registered selection listener is
 * notified.
 */
package com.renvorio.ris.client.lta.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The model contains the procedure list that will be edited with the quality
 * control panel view.
 * 
 */
public class SelectedRequestedProcedureDetailsModel {
	private ArrayList<SelectedRequestedProcedureDetail> details = new ArrayList<SelectedRequestedProcedureDetail>();
	private ArrayList<SelectedRequestedProcedureDetail> selected = new ArrayList<SelectedRequestedProcedureDetail>();
	private Vector<SelectedRequestedProcedureListener>listeners = new Vector<SelectedRequestedProcedureListener>();

	public interface SelectedRequestedProcedureListener {
		public void selectionChanged();
	}

	/**
	 * Shared by all details. Rebuilding in details order keeps selected ordered like details,
	 * whatever order the flags changed in.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateSelected();
			for (SelectedRequestedProcedureListener l : listeners){
				l.selectionChanged();
			}
		}
	};

	/**
	 * An already selected detail goes straight into selected, since no change event fires for its
	 * initial state. No selection listener is notified here.
	 */
	public void add(SelectedRequestedProcedureDetail detail) {
		details.add(detail);
		detail.addPropertyChangeListener("selected", listener);
		if (detail.isSelected()) {
			selected.add(detail);
		}
	}

	/**
	 * Detaching the listener first means later changes to a removed detail no longer rebuild
	 * selected.
	 */
	public void remove(SelectedRequestedProcedureDetail detail) {
		detail.removePropertyChangeListener("selected", listener);
		selected.remove(detail);
		details.remove(detail);
	}

	public void clear() {
		// iterate over a copy, remove() modifies details
		for (SelectedRequestedProcedureDetail detail : new ArrayList<SelectedRequestedProcedureDetail>(details)) {
			remove(detail);
		}
	}

	/**
	 * Returns the internal list itself, so callers see later additions and removals.
	 */
	public List<SelectedRequestedProcedureDetail> getDetails() {
		return details;
	}

	public List<SelectedRequestedProcedureDetail> getSelected() {
		return selected;
	}

	private void updateSelected() {
		selected.clear();
		for (SelectedRequestedProcedureDetail detail : details) {
			if (detail.isSelected()) {
				selected.add(detail);
			}
		}
	}

	public void addSelectionListener(SelectedRequestedProcedureListener l) {
		listeners.add(l);
	}
	public void removeSelectionListener(SelectedRequestedProcedureListener l) {
		listeners.remove(l);
	}
}
