/* Stand-in for the host platform's generic search (RestoreSortingStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import com.renvorio.hap.ext.tableconfig.controller.details.DetailSortingController;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;

/**
 * Link that brings back the stored sorting of a table after the user sorted it in the session.
 */
public abstract class RestoreSortingStatusController extends StatusController {

	protected SearchScreenController ssc;
	private JButton button;

	@Override
	public JComponent getView() {
		if (this.button == null) {
			this.button = new JButton("Restore sorting");
			this.button.setName("btnRestoreSorting");
			this.button.setBorderPainted(false);
			this.button.setContentAreaFilled(false);
			this.button.addActionListener(e -> restore());
			this.button.setVisible(false);
		}
		return this.button;
	}

	/**
	 * Shows the table of the screen unsorted.
	 */
	public void restore() {
		if (this.ssc != null && this.ssc.getTableController() != null
				&& this.ssc.getTableController().getTable().getRowSorter() != null) {
			this.ssc.getTableController().getTable().getRowSorter().setSortKeys(null);
		}
	}

	/**
	 * Sorts the table of the screen as the configuration's items say (detail "sorting").
	 */
	protected void applySortingToGUI(TableConfigSetupModel model) {
		if (model == null || this.ssc == null || this.ssc.getTableController() == null
				|| this.ssc.getTableController().getTable().getRowSorter() == null) {
			return;
		}
		List<ColumnDefinition> columns = this.ssc.getTableController().getTableModel().getColumns();
		Map<Integer, RowSorter.SortKey> keys = new TreeMap<>();
		for (TableConfigItem item : model.getItems()) {
			SortOrder order = DetailSortingController.extractSortOrder(item.getSorting());
			Integer index = DetailSortingController.extractSortIndex(item.getSorting());
			for (int column = 0; order != null && index != null && column < columns.size(); column++) {
				if (columns.get(column).getIdentifier() != null && columns.get(column).getIdentifier().equals(item.getIdentifier())) {
					keys.put(index, new RowSorter.SortKey(column, order));
				}
			}
		}
		this.ssc.getTableController().getTable().getRowSorter().setSortKeys(new ArrayList<>(keys.values()));
	}
}
