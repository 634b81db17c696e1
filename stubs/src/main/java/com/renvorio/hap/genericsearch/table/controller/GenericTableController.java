/* Stand-in for the host platform's generic search (GenericTableController), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.table.TableColumn;

import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.hap.ext.tableconfig.TableConfigSetupService;
import com.renvorio.hap.ext.tableconfig.controller.TableConfigUtils;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModelProvider;
import com.renvorio.hap.genericsearch.table.controller.cache.ValueCache;
import com.renvorio.hap.genericsearch.table.controller.support.ISelectClauseProvider;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.view.GenericTableCellEditor;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.genericsearch.table.view.IRenderingExceptionHandler;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuController;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.ICachableSelectionLazyDataLoader;

/**
 * The results table of a search screen: a table over the definition's columns, whose rows are
 * the items of the last query.
 */
public class GenericTableController {

	private final TableDefinition tableDefinition;
	private final GenericTableModel<Object> tableModel;
	private final SelectionController selectionController = new SelectionController(this);
	private final ExpandCollapseController expandCollapseController = new ExpandCollapseController(this);
	private final ValueCache valueCache = new ValueCache();
	private HapTable table;
	private HapTableScrollPane view;
	private ISelectClauseProvider additionalSelectClauseProvider;
	private ICachableSelectionLazyDataLoader<?> selectionLazyDataLoader;
	private IRenderingExceptionHandler renderingExceptionHandler;
	private AbstractTestService tableConfigService;
	private TableConfigSetupModelProvider tableConfigSetupModelProvider;
	private ActionListener contextHelpListener;
	private Action tableConfigAction;
	private TableConfigUtils.ITableConfigAction customTableConfigAction;
	private boolean enabled = true;

	/** The table's editor for each column editor of the definitions. */
	private final java.util.Map<javax.swing.table.TableCellEditor, GenericTableCellEditor> cellEditors = new java.util.IdentityHashMap<>();

	public GenericTableController(TableDefinition tableDefinition) {
		this.tableDefinition = tableDefinition;
		this.tableModel = new GenericTableModel<>(tableDefinition);
	}

	public TableDefinition getTableDefinition() {
		return this.tableDefinition;
	}

	public GenericTableModel<Object> getTableModel() {
		return this.tableModel;
	}

	public boolean isViewCreated() {
		return this.table != null;
	}

	public HapTable getTable() {
		if (this.table == null) {
			this.table = new HapTable() {
				private static final long serialVersionUID = 1L;

				// The editor of a column's definition counts even when it was set after the columns were installed.
				@Override
				public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
					int index = convertColumnIndexToModel(column);
					javax.swing.table.TableCellEditor editor = index < tableModel.getColumns().size()
							? tableModel.getColumns().get(index).getEditor() : null;
					if (editor == null) {
						return super.getCellEditor(row, column);
					}
					return cellEditors.computeIfAbsent(editor, GenericTableCellEditor::new);
				}

				// So does its renderer (e.g. radio buttons in place of check boxes).
				@Override
				public javax.swing.table.TableCellRenderer getCellRenderer(int row, int column) {
					int index = convertColumnIndexToModel(column);
					javax.swing.table.TableCellRenderer renderer = index < tableModel.getColumns().size()
							? tableModel.getColumns().get(index).getRenderer() : null;
					return renderer != null ? renderer : super.getCellRenderer(row, column);
				}
			};
			this.table.setName("tblResults");
			this.table.setModel(this.tableModel);
			GenericTableSelectionModel selectionModel = new GenericTableSelectionModel(this.table);
			selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.table.setSelectionModel(selectionModel);
			this.table.setAutoCreateRowSorter(true);
			this.table.setFillsViewportHeight(true);
			this.table.setEnabled(this.enabled);
			selectionModel.addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting()) {
					this.selectionController.update();
				}
			});
			// Where the platform opens popups on a press (its callers show the context menu on a release that is the
			// popup trigger), a right click selects the row under it, unless selected, and shows the context menu.
			this.table.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mousePressed(java.awt.event.MouseEvent e) {
					int row = table.rowAtPoint(e.getPoint());
					if (!e.isPopupTrigger() || row < 0) {
						return;
					}
					if (!table.isRowSelected(row)) {
						table.setRowSelectionInterval(row, row);
					}
					for (ISelectionAwareController controller : selectionController.getChildControllers()) {
						if (controller instanceof ContextMenuController && ((ContextMenuController) controller).getView().getComponentCount() > 0) {
							((ContextMenuController) controller).getView().show(table, e.getX(), e.getY());
						}
					}
				}
			});
			this.tableModel.addTableModelListener(e -> {
				if (e.getFirstRow() == javax.swing.event.TableModelEvent.HEADER_ROW) {
					installColumns();
				}
			});
			installColumns();
			applyDefaultSortOrders();
		}
		return this.table;
	}

	/**
	 * Gives each table column its renderer, editor, width and comparator.
	 */
	@SuppressWarnings("unchecked")
	private void installColumns() {
		List<ColumnDefinition> columns = this.tableModel.getColumns();
		for (int i = 0; i < columns.size() && i < this.table.getColumnModel().getColumnCount(); i++) {
			ColumnDefinition definition = columns.get(i);
			TableColumn column = this.table.getColumnModel().getColumn(i);
			column.setIdentifier(definition.getIdentifier());
			if (definition.getRenderer() != null) {
				column.setCellRenderer(definition.getRenderer());
			}
			if (definition.getEditor() != null) {
				column.setCellEditor(this.cellEditors.computeIfAbsent(definition.getEditor(), GenericTableCellEditor::new));
			}
			if (definition.getSize() != null) {
				column.setPreferredWidth(definition.getSize().getWidth());
				if (!definition.getSize().isResizable()) {
					column.setMinWidth(definition.getSize().getWidth());
					column.setMaxWidth(definition.getSize().getWidth());
				}
			}
			if (this.table.getRowSorter() instanceof javax.swing.table.TableRowSorter) {
				javax.swing.table.TableRowSorter<?> sorter = (javax.swing.table.TableRowSorter<?>) this.table.getRowSorter();
				sorter.setSortable(i, definition.isSortable());
				Comparator<Object> comparator = definition.getComparator() != null ? definition.getComparator()
						: (a, b) -> String.valueOf(definition.getRenderer() instanceof com.renvorio.hap.genericsearch.table.view.renderers.BaseTableCellRenderer
								? ((com.renvorio.hap.genericsearch.table.view.renderers.BaseTableCellRenderer) definition.getRenderer()).getValueToRender(a) : a)
								.compareToIgnoreCase(String.valueOf(definition.getRenderer() instanceof com.renvorio.hap.genericsearch.table.view.renderers.BaseTableCellRenderer
										? ((com.renvorio.hap.genericsearch.table.view.renderers.BaseTableCellRenderer) definition.getRenderer()).getValueToRender(b) : b));
				sorter.setComparator(i, comparator);
			}
		}
	}

	/**
	 * Sorts the rows by the definition's default sort orders.
	 */
	private void applyDefaultSortOrders() {
		List<RowSorter.SortKey> keys = new ArrayList<>();
		List<ColumnDefinition> columns = this.tableModel.getColumns();
		this.tableDefinition.getDefaultSortOrders().forEach((identifier, order) -> {
			for (int i = 0; i < columns.size(); i++) {
				if (identifier.equals(columns.get(i).getIdentifier()) && columns.get(i).isSortable()) {
					keys.add(new RowSorter.SortKey(i, order));
				}
			}
		});
		if (!keys.isEmpty() && this.table.getRowSorter() != null) {
			this.table.getRowSorter().setSortKeys(keys);
		}
	}

	public JComponent getView() {
		if (this.view == null) {
			this.view = new HapTableScrollPane(getTable());
		}
		return this.view;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (this.table != null) {
			this.table.setEnabled(enabled);
		}
	}

	/**
	 * Shows the items, ordered by the definition's implicit comparator when no column is sorted.
	 */
	@SuppressWarnings("unchecked")
	public void setData(List<?> items) {
		List<Object> rows = items == null ? new ArrayList<>() : new ArrayList<>(items);
		if (this.tableDefinition.getImplicateComparator() != null) {
			rows.sort(this.tableDefinition.getImplicateComparator());
		}
		this.valueCache.invalidate();
		this.tableModel.setItems(rows);
		this.selectionController.update();
	}

	public void clear() {
		setData(new ArrayList<>());
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getSelectedItems() {
		if (this.table == null) {
			return new ArrayList<>();
		}
		return ((GenericTableSelectionModel) this.table.getSelectionModel()).getSelectedItems();
	}

	/**
	 * @return the items in the order the table shows them
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getVisibleItems() {
		List<T> visible = new ArrayList<>();
		if (this.table == null) {
			visible.addAll((List<T>) this.tableModel.getItems());
			return visible;
		}
		for (int row = 0; row < this.table.getRowCount(); row++) {
			visible.add((T) this.tableModel.getItem(this.table.convertRowIndexToModel(row)));
		}
		return visible;
	}

	public Object getLeadSelectionObject() {
		if (this.table == null) {
			return null;
		}
		int lead = this.table.getSelectionModel().getLeadSelectionIndex();
		if (lead < 0 || lead >= this.table.getRowCount()) {
			return null;
		}
		return this.tableModel.getItem(this.table.convertRowIndexToModel(lead));
	}

	public void addSelectionIntervals(List<Integer> tableIndexes) {
		for (Integer index : tableIndexes) {
			if (index != null && index >= 0 && index < getTable().getRowCount()) {
				getTable().getSelectionModel().addSelectionInterval(index, index);
			}
		}
	}

	public void moveLeadSelectionIndex(int modelIndex) {
		if (modelIndex >= 0 && modelIndex < this.tableModel.getRowCount()) {
			int viewIndex = getTable().convertRowIndexToView(modelIndex);
			if (viewIndex >= 0) {
				((javax.swing.DefaultListSelectionModel) getTable().getSelectionModel()).moveLeadSelectionIndex(viewIndex);
			}
		}
	}

	/**
	 * @return the table rows of the given model rows (rows not shown are left out)
	 */
	public List<Integer> toTableIndexes(List<Integer> modelIndexes) {
		List<Integer> result = new ArrayList<>();
		for (Integer index : modelIndexes) {
			if (index != null && index >= 0 && index < this.tableModel.getRowCount()) {
				int viewIndex = getTable().convertRowIndexToView(index);
				if (viewIndex >= 0) {
					result.add(viewIndex);
				}
			}
		}
		return result;
	}

	/**
	 * @return the model row of the first item the predicate accepts, or -1
	 */
	public int getModelIndex(Predicate<Object> predicate) {
		List<Object> items = this.tableModel.getItems();
		for (int i = 0; i < items.size(); i++) {
			if (predicate.test(items.get(i))) {
				return i;
			}
		}
		return -1;
	}

	public Set<Object> getExpandedObjects() {
		return new LinkedHashSet<>(this.expandCollapseController.getExpandedObjects());
	}

	public ExpandCollapseController getExpandCollapseController() {
		return this.expandCollapseController;
	}

	public SelectionController getSelectionController() {
		return this.selectionController;
	}

	public ValueCache getValueCache() {
		return this.valueCache;
	}

	public ISelectClauseProvider getAdditionalSelectClauseProvider() {
		return this.additionalSelectClauseProvider;
	}

	public void setAdditionalSelectClauseProvider(ISelectClauseProvider additionalSelectClauseProvider) {
		this.additionalSelectClauseProvider = additionalSelectClauseProvider;
	}

	public String calculateSelectClause() {
		return calculateSelectClause(true);
	}

	/**
	 * @return the select clause of the visible columns, plus the additional provider's and, with
	 *         includeActionProvider, the one the selection actions need
	 */
	public String calculateSelectClause(boolean includeActionProvider) {
		Set<String> parts = new LinkedHashSet<>();
		for (ColumnDefinition column : this.tableModel.getColumns()) {
			addParts(parts, column.calculateSelectClause());
		}
		if (this.additionalSelectClauseProvider != null) {
			addParts(parts, this.additionalSelectClauseProvider.getSelectClause());
		}
		if (includeActionProvider && this.selectionController.getSelectClauseProvider() != null) {
			addParts(parts, this.selectionController.getSelectClauseProvider().getSelectClause());
		}
		return String.join(",", parts);
	}

	private static void addParts(Set<String> parts, String clause) {
		if (clause != null) {
			for (String part : clause.split(",")) {
				if (!part.trim().isEmpty()) {
					parts.add(part.trim());
				}
			}
		}
	}

	public ICachableSelectionLazyDataLoader<?> getSelectionLazyDataLoader() {
		return this.selectionLazyDataLoader;
	}

	public void setSelectionLazyDataLoader(ICachableSelectionLazyDataLoader<?> selectionLazyDataLoader) {
		this.selectionLazyDataLoader = selectionLazyDataLoader;
	}

	public void setRenderingExceptionHandler(IRenderingExceptionHandler renderingExceptionHandler) {
		this.renderingExceptionHandler = renderingExceptionHandler;
	}

	public AbstractTestService getTableConfigService() {
		return this.tableConfigService;
	}

	public void setTableConfigService(AbstractTestService tableConfigService) {
		this.tableConfigService = tableConfigService;
	}

	/**
	 * @return the source of this table's configuration; by default the definition's columns for
	 *         this table, stored through the table config service
	 */
	public TableConfigSetupModelProvider getTableConfigSetupModelProvider() {
		if (this.tableConfigSetupModelProvider == null) {
			this.tableConfigSetupModelProvider = new TableConfigSetupModelProvider(() -> {
				TableConfigSetupModel model = this.tableDefinition.createTableConfigSetupModel();
				model.setTable(getTable());
				model.setService(this.tableConfigService);
				return model;
			});
		}
		return this.tableConfigSetupModelProvider;
	}

	/**
	 * @return whether the stored table configuration names columns the table does not show yet
	 */
	public boolean configHasNewColumns() {
		return false;
	}

	/**
	 * @param contextHelpListener told when the table configuration is opened
	 */
	public void setContextHelpListener(ActionListener contextHelpListener) {
		this.contextHelpListener = contextHelpListener;
	}

	public ActionListener getContextHelpListener() {
		return this.contextHelpListener;
	}

	/**
	 * @param customTableConfigAction told of the table's configuration after it was configured
	 */
	public void setCustomTableConfigAction(TableConfigUtils.ITableConfigAction customTableConfigAction) {
		this.customTableConfigAction = customTableConfigAction;
	}

	/**
	 * @return the action that opens the table configuration dialog of this table
	 */
	public Action getTableConfigAction() {
		if (this.tableConfigAction == null) {
			this.tableConfigAction = new AbstractAction("Configure table...") {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (GenericTableController.this.contextHelpListener != null) {
						GenericTableController.this.contextHelpListener.actionPerformed(e);
					}
					TableConfigSetupService.configure(getTableConfigSetupModelProvider());
					if (GenericTableController.this.customTableConfigAction != null) {
						GenericTableController.this.customTableConfigAction
								.apply(getTableConfigSetupModelProvider().getTableConfigSetupModel());
					}
				}
			};
		}
		return this.tableConfigAction;
	}
}
