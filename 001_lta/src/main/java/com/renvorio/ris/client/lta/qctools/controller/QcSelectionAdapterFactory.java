/*
 * Supplies the selection-dependent models for the QC results table. A non-empty selection gets a
 * context menu with one "show images" item, a double-click model running that same action, and a
 * drag-and-drop model carrying the selected items; a null or empty selection gets null models, and
 * toolbars are never offered. The action first asks the QC task model whether target procedures
 * may be selected, then loads the selected row's requested procedure into the image area.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAdapterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.textarea.studylist.ImageAreaGateway;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;

public class QcSelectionAdapterFactory extends SelectionAdapterFactory {

	/**
	 * This field is assigned again in the constructor, and the constructor's instance is the one
	 * `displayStudy` uses.
	 */
	private ImageAreaGateway imageAreaGateway = new ImageAreaGateway();

	private final Action showImagesAction;
	private final JMenuItem showImagesMenuItem;
	private final QCTaskModel qcTaskModel;

	public QcSelectionAdapterFactory(QCTaskModel qcTaskModel, GenericTableController genericTableController) {
		super(genericTableController);
		this.qcTaskModel = qcTaskModel;
		imageAreaGateway = new ImageAreaGateway();
		// The action and its menu item are built once per factory and shared by every model, so
		// the menu and a double click run the same action.
		showImagesAction = new AbstractAction() {
			
			{
				this.putValue(Action.NAME, Messages.QCTaskController_PopupMenu_ShowImages);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// When the task model rejects target selection, the action does nothing.
				if(QcSelectionAdapterFactory.this.qcTaskModel.canSelectTargetRequestedProcedures())
				{
					displayStudy(getGenericTableController());
				}
			}
		};
		showImagesMenuItem = new JMenuItem(showImagesAction);
	}

	@Override
	protected ContextMenuModel createContextMenuModel(List<?> selectedItems) {
		if (selectedItems != null && !selectedItems.isEmpty()) {
			ContextMenuModel model = new ContextMenuModel();
			model.setMenuItems(Arrays.asList(showImagesMenuItem));
			return model;
		}
		return null;
	}

	@Override
	protected SelectionAwareToolbarsModel createToolbarsModel(List<?> selectedItems) {
		// No toolbar is offered for any selection.
		return null;
	}

	@Override
	protected DoubleClickModel createDoubleClickModel(List<?> selectedItems) {
		if (selectedItems != null && !selectedItems.isEmpty()) {
			DoubleClickModel model = new DoubleClickModel();
			model.setDoubleClickAction(showImagesAction);
			return model;
		}
		return null;
	}

	private void displayStudy(GenericTableController tableController) {
		HapTable table = tableController.getTable();
		// The view row is mapped to the model index so the procedure read is the highlighted one
		// even when the table is sorted or filtered.
		int selectedRow = table.convertRowIndexToModel(table.getSelectedRow());
		GenericTableModel tableModel = (GenericTableModel) tableController.getTable().getModel();
		// Column 0 of the model holds the `RequestedProcedure` of the row; a null entry is
		// ignored.
		RequestedProcedure rp = (RequestedProcedure) tableModel.getValueAt(selectedRow, 0);
		if (rp != null) {
			// The status is set before the gateway call so the row shows the loading icon while
			// the study opens.
			rp.setDisplayStatus(DisplayStatus.LOADING); // Show Icon
			this.imageAreaGateway.displayActiveStudies(rp, false);
		}
	}

	@Override
	protected DragAndDropModel createDragAndDropModel(List<?> selectedItems) {
		if (selectedItems != null && !selectedItems.isEmpty()) {
			// The wildcard list is cast unchecked to `List<Object>` for the drag-and-drop model.
			DragAndDropModel model = new DragAndDropModel((List<Object>) selectedItems);
			return model;
		}
		return null;
	}

}
