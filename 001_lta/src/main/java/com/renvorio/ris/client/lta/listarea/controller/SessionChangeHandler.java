/*
 * Listens to mouse input and, after each left-button release, writes the table's current column
 * order and sort state into the local table configuration and persists it. For a column the user
 * has just resized, it also saves that column's width. Pressing clears the remembered resizing
 * column and dragging reads it from the table header, so a width is saved only for a resize done
 * in the gesture being released. After saving, the status bar is redrawn and a SortingChangedEvent
 * is posted on the global event bus.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.tableconfig.controller.details.DetailColumnSizeController;
import com.renvorio.hap.ext.tableconfig.controller.details.DetailSortingController;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.events.SortingChangedEvent;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class SessionChangeHandler extends MouseAdapter {

	private final SearchScreenController searchScreenController;
	private TableColumn resizingColumn = null;

	public SessionChangeHandler(SearchScreenController searchScreenController) {
		this.searchScreenController = searchScreenController;
	}

	/**
	 * Rewrites the configuration found for the table's identifier at the local level, with no
	 * level instance.
	 */
	private void saveOnSession() {
		final GenericTableController tableController = searchScreenController.getTableController();
		final TableConfigSetupModel tableConfigSetupModel = ((ListAreaTableConfigService) tableController.getTableConfigService())
			.findById(tableController.getTableDefinition().getIdentifier());
		tableConfigSetupModel.setConfigLevel(ConfigLevel.Local);
		tableConfigSetupModel.setConfigLevelInstance(null);

		List<? extends RowSorter.SortKey> sortKeys = tableController.getTable().getRowSorter().getSortKeys();
		// Walks the columns in view order, so a moved column's sequence becomes its new view
		// index.
		for (int colIndex=0; colIndex < tableController.getTable().getColumnCount(); colIndex++) {
			TableColumn col = tableController.getTable().getColumnModel().getColumn(colIndex);

			boolean saveThisColumnsWidthAsInitial = false;
			if (resizingColumn != null && col.getIdentifier().equals(resizingColumn.getIdentifier())) {
				saveThisColumnsWidthAsInitial = true;
			}

			for (TableConfigItem item : tableConfigSetupModel.getItems()) {
				// Only the first config item with the column's identifier is updated; the break
				// below ends the search.
				if (!item.getIdentifier().equals(col.getIdentifier())) continue;

				item.setSequence((long) colIndex);

				// remember column sorting state
				String value = null;
				for (RowSorter.SortKey sortKey : sortKeys) {
					// Sort keys hold model indexes, so the comparison uses the column's model
					// index, not its view index. The priority is the key's 1-based position, e.g.
					// the second key gives 2.
					if (sortKey.getColumn() == col.getModelIndex()) {
						value = DetailSortingController.generateValue(sortKey.getSortOrder(), 1 + sortKeys.indexOf(sortKey));
						break;
					}
				}
				// A null value records that the column is not sorted.
				item.updateDetailValue("sorting", value);

				// remember column's width as the initial width, if the user had just resized its width
				if (saveThisColumnsWidthAsInitial) {
					// The width is floored at 10, e.g. a column dragged to 6 pixels is saved as
					// InitialWidth_10.
					value = DetailColumnSizeController.Sizing.InitialWidth.name() + "_" + Math.max(col.getWidth(), 10);
					item.updateDetailValue("columnSize", value);
				}
				break;
			}
		}
		// Items are re-sorted after their sequences change and before they are persisted.
		Collections.sort(tableConfigSetupModel.getItems());
		((ListAreaTableConfigService) tableController.getTableConfigService()).makePersistent(tableConfigSetupModel, false);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		resizingColumn = null;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) return;

		// Deferring the save to a later turn of the event queue lets the table's own handling of
		// this release finish first.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				saveOnSession();
	
				// refresh the status bar
				searchScreenController.getStatusBarController().display(searchScreenController);
	
				AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new SortingChangedEvent(searchScreenController));
			}
		});
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		JTableHeader  header = searchScreenController.getTableController().getTable().getTableHeader();
		resizingColumn = header.getResizingColumn();
	}
}
