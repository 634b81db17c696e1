/*
 * Adds a Swing table view to BestMatchingPatientLogicController. getView lazily builds a
 * GenericTableController from ReconciliationColumnDefinitions. loadData runs the inherited patient
 * query in a background Task and hands the resulting list to that table. Selecting a row writes
 * TRUE into the first, selection column, while setting the shared model's selected patient to null
 * removes the table's row selection. A generation counter lets only the latest of overlapping
 * loads reach the table. loadData and getTable both rely on the table controller that getView
 * creates.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.model.support.TableDefinitionBuilder;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.support.ReconciliationColumnDefinitions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The best matching patients controller
 */
public class BestMatchingPatientController extends BestMatchingPatientLogicController implements IViewProvider {
	
	protected GenericTableController genericTableController;
	protected JComponent view;
	/**
	 * Incremented by each loadData call; a background result is shown only if no newer load has
	 * started since.
	 */
	private int loadGeneration;

	
	/**
	 * Overridden to support table disablement.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The table controller exists only after getView, so earlier calls change just the
		// selection model.
		if (genericTableController != null) {
			genericTableController.setEnabled(enabled);
		}
	}
	
   /**
    * Returns the result table.
    * 
    * @return the result table
    */
	public HapTable getTable() {
		return genericTableController.getTable();
	}
	
	/**
	 * Returns the view for the best matching patients
	 */
	public JComponent getView() {
		// Built on the first call only; later calls return the same component without adding
		// further listeners.
		if (view == null) {
			genericTableController = createTableController();
			genericTableController.getTable().setName("tblResultPatientMatch"); //$NON-NLS-1$
			// The cast expects the table controller's view to be a HapTableScrollPane, and that
			// scroll pane is the returned view.
			HapTableScrollPane htsp = (HapTableScrollPane)genericTableController.getView();
			view = htsp;
			
			genericTableController.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Example: pressing on row 3 fires an adjusting event, and TRUE is written to
					// row 3, column 0, the selection column defined first in
					// createTableController. The final non-adjusting event writes nothing.
					if (e.getValueIsAdjusting() && genericTableController.getTable().getSelectedRow() >= 0)
					{
						genericTableController.getTable().getModel().setValueAt(Boolean.TRUE, genericTableController.getTable().getSelectedRow(), 0);
					}
				}
			});

			selectionModel.addPropertyChangeListener(new PropertyChangeListener() {
				 
				public void propertyChange(PropertyChangeEvent evt) {
					// Only a change of selectedPatient to null clears the table's row selection;
					// switching to another patient leaves it alone.
					if ("selectedPatient".equals(evt.getPropertyName()) && evt.getNewValue() == null){
						int selectedRow = genericTableController.getTable().getSelectedRow();
						genericTableController.getTable().getSelectionModel().removeSelectionInterval(
								selectedRow , selectedRow);
					}
				}
			});


		}
		return view ;
	}
	
	/**
	 * Loads the data 
	 */
	@Override
	public void loadData(final Patient patient) {
		
		// Example: two quick calls take generations 1 and 2; if the first finishes last, 1 differs
		// from loadGeneration 2 and its list is dropped, so the table keeps the second patient's
		// matches.
		final int generation = ++loadGeneration;
		Task<List<Patient>, Void> w = new Task<List<Patient>, Void>() {

			@Override
			protected void succeeded(List<Patient> result){
				if (generation == loadGeneration) {
					genericTableController.setData(result);
				}
			}

			@Override
			protected List<Patient> doInBackground() throws Exception {
				// delegate to controller
				synchronized (BestMatchingPatientController.this) {
					BestMatchingPatientController.super.loadData(patient);
					return model;
				}
			}			
			
		}; 
		w.execute();
	}
	
	/**
	 * Creates the table controller
	 */
	protected GenericTableController createTableController() {
		// One registry serves all text columns; the selection column gets the selection model
		// instead, tying the first column to the selected patient.
		final ToStringRegistry toStringRegistry = new ToStringRegistry();
		TableDefinition tableDefinition = new TableDefinitionBuilder() {
			{
				// Column order here is the table's column order, and the row-selection listener in
				// getView writes to index 0, so the selection column must stay first.
				identifier("bestMatchingPatient"); //$NON-NLS-1$
				label(Messages.BestMatchingPatientController_bestMatchingPatients);
				column(ReconciliationColumnDefinitions.createSelectionColumnDefinition(selectionModel));
				column(ReconciliationColumnDefinitions.createLastNameColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createFirstNameColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createIdeographicsNameColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createGenderColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createDateOfBirthColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createPatientIdColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createSocialSecurityNumberColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createPatientAddressColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createAllPatientIDsColumnDefinition(toStringRegistry));
			}
		}.create();

		return new GenericTableController(tableDefinition);
	}


}
