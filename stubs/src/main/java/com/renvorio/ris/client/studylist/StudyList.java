/*
 * Stand-in for the study list bundle's study list: a Swing table of study list items. Its columns and popup
 * entries come from the extensions it is initialized with (columns added as "available" are offered in the
 * column choice, a popup on the table header, but not shown at first). Rows sort by a column's comparator or
 * raw values; the row popup holds the extensions' entries for the clicked item; a double click is reported
 * to the list's double click listeners. Items may be added, removed and selected from any thread; the table
 * follows on the event dispatch thread.
 */
package com.renvorio.ris.client.studylist;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

import com.renvorio.hap.ext.components.HapUIDefaults;

public class StudyList {

	private static final Logger LOGGER = Logger.getLogger(StudyList.class);

	private final String name;
	private final String title;
	private final List<StudyListItem> items = new CopyOnWriteArrayList<>();
	private final List<StudyListExtension> extensions = new ArrayList<>();
	private final List<StudyListColumn> columns = new ArrayList<>();
	private final List<StudyListColumn> shownColumns = new ArrayList<>();
	private final List<Consumer<StudyListItem>> doubleClickListeners = new CopyOnWriteArrayList<>();
	private final List<Consumer<List<StudyListItem>>> selectionListeners = new CopyOnWriteArrayList<>();
	private final Runnable itemChanged = this::itemsChanged;

	private final ItemTableModel model = new ItemTableModel();
	private JTable table;
	private TableRowSorter<ItemTableModel> sorter;
	private JScrollPane view;
	private boolean updatingSelection;

	protected StudyList(String name, String title) {
		this.name = name;
		this.title = title;
	}

	/** Adds the extensions' columns and popup entries and tells each extension its list. */
	protected void initialize(StudyListExtension... studyListExtensions) {
		for (StudyListExtension extension : studyListExtensions) {
			extensions.add(extension);
			for (StudyListColumn column : extension.getColumns()) {
				columns.add(column);
				if (!(column instanceof AvailableStudyListColumn)) {
					shownColumns.add(column);
				}
			}
		}
		for (StudyListExtension extension : studyListExtensions) {
			extension.setStudyList(this);
		}
		onEDT(this::columnsChanged);
	}

	public String getTitle() {
		return title;
	}

	/** The list's table in a scroll pane, made on first call (on the event dispatch thread). */
	public Optional<JComponent> getView() {
		if (view == null) {
			createTable();
			view = new JScrollPane(table);
			view.setName(name + "ScrollPane");
		}
		return Optional.of(view);
	}

	public int getItemCount() {
		return items.size();
	}

	public List<StudyListItem> getItems(Predicate<StudyListItem> filter) {
		return items.stream().filter(filter).collect(Collectors.toList());
	}

	public void addItems(List<StudyListItem> newItems) {
		for (StudyListItem item : newItems) {
			items.add(item);
			item.addChangeListener(itemChanged);
		}
		itemsChanged();
	}

	public void removeItems(Predicate<StudyListItem> filter) {
		List<StudyListItem> removed = getItems(filter);
		for (StudyListItem item : removed) {
			item.removeChangeListener(itemChanged);
			item.setSelected(false);
		}
		items.removeAll(removed);
		if (!removed.isEmpty()) {
			itemsChanged();
		}
	}

	/** Selects the items that match, and only those. */
	public void selectItems(Predicate<StudyListItem> filter) {
		for (StudyListItem item : items) {
			item.setSelected(filter.test(item));
		}
		onEDT(this::showSelection);
		fireSelectionChanged();
	}

	public List<StudyListItem> getSelectedItems() {
		return getItems(StudyListItem::isSelected);
	}

	public void addDoubleClickListener(Consumer<StudyListItem> listener) {
		doubleClickListeners.add(listener);
	}

	public void addSelectionListener(Consumer<List<StudyListItem>> listener) {
		selectionListeners.add(listener);
	}

	protected JTable getTable() {
		return table;
	}

	protected TableRowSorter<?> getRowSorter() {
		return sorter;
	}

	/** The text of the item's cell in the column (its raw value when the cell has no text). */
	protected static String getCellText(StudyListColumn column, StudyListItem item) {
		StudyListCell cell = column.getCellValue(item);
		if (cell != null && cell.getText() != null) {
			return cell.getText();
		}
		Object raw = column.getRawValue(item);
		return raw == null ? "" : raw.toString();
	}

	protected List<StudyListColumn> getShownColumns() {
		return new ArrayList<>(shownColumns);
	}

	/** Called on the event dispatch thread after the rows changed. */
	protected void rowsChanged() {
	}

	private void itemsChanged() {
		onEDT(() -> {
			model.setRows(new ArrayList<>(items));
			showSelection();
			rowsChanged();
		});
	}

	private void fireSelectionChanged() {
		List<StudyListItem> selected = getSelectedItems();
		selectionListeners.forEach(listener -> listener.accept(selected));
	}

	private static void onEDT(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	private void createTable() {
		model.setRows(new ArrayList<>(items));
		table = new JTable(model) {
			private static final long serialVersionUID = 1L;

			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new JTableHeader(columnModel) {
					private static final long serialVersionUID = 1L;

					@Override
					public String getToolTipText(MouseEvent e) {
						int column = columnAtPoint(e.getPoint());
						return column < 0 ? null : columns.get(convertColumnIndexToModel(column)).getHeaderToolTip().orElse(null);
					}
				};
			}
		};
		table.setName(name);
		table.setFillsViewportHeight(true);
		table.setAutoCreateColumnsFromModel(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setDefaultRenderer(Object.class, new CellRenderer());
		sorter = new TableRowSorter<>(model);
		table.setRowSorter(sorter);
		table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && !updatingSelection) {
				takeSelection();
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					StudyListItem item = itemAt(e.getPoint());
					if (item != null) {
						doubleClickListeners.forEach(listener -> listener.accept(item));
					}
				}
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showColumnChoice(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showColumnChoice(e);
			}
		});
		columnsChanged();
	}

	private void columnsChanged() {
		if (table == null) {
			return;
		}
		while (table.getColumnModel().getColumnCount() > 0) {
			table.removeColumn(table.getColumnModel().getColumn(0));
		}
		model.fireTableStructureChanged();
		for (StudyListColumn column : shownColumns) {
			int index = columns.indexOf(column);
			TableColumn tableColumn = new TableColumn(index);
			tableColumn.setIdentifier(column.getIdentifier());
			tableColumn.setHeaderValue(column.getHeaderLabel().orElse(""));
			column.getPreferredWidth().ifPresent(width -> {
				tableColumn.setPreferredWidth(width);
				if (!column.isResizable()) {
					tableColumn.setMinWidth(width);
					tableColumn.setMaxWidth(width);
				}
			});
			tableColumn.setResizable(column.isResizable());
			table.addColumn(tableColumn);
			sorter.setComparator(index, comparatorOf(column));
		}
		model.setRows(new ArrayList<>(items));
		showSelection();
	}

	private static Comparator<StudyListItem> comparatorOf(StudyListColumn column) {
		return column.getComparator().orElseGet(() -> (a, b) -> compareRaw(column.getRawValue(a), column.getRawValue(b)));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareRaw(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : 1) : -1;
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareToIgnoreCase(b.toString());
	}

	private StudyListItem itemAt(Point point) {
		int row = table.rowAtPoint(point);
		return row < 0 ? null : model.getRow(table.convertRowIndexToModel(row));
	}

	private void takeSelection() {
		List<StudyListItem> rows = model.getRows();
		for (int i = 0; i < rows.size(); i++) {
			int viewRow = table.convertRowIndexToView(i);
			rows.get(i).setSelected(viewRow >= 0 && table.getSelectionModel().isSelectedIndex(viewRow));
		}
		fireSelectionChanged();
	}

	private void showSelection() {
		if (table == null) {
			return;
		}
		updatingSelection = true;
		try {
			ListSelectionModel selection = table.getSelectionModel();
			selection.clearSelection();
			List<StudyListItem> rows = model.getRows();
			for (int i = 0; i < rows.size(); i++) {
				int viewRow = table.convertRowIndexToView(i);
				if (rows.get(i).isSelected() && viewRow >= 0) {
					selection.addSelectionInterval(viewRow, viewRow);
				}
			}
		} finally {
			updatingSelection = false;
		}
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		StudyListItem item = itemAt(e.getPoint());
		if (item == null) {
			return;
		}
		if (!item.isSelected()) {
			selectItems(candidate -> candidate == item);
		}
		List<Map.Entry<Integer, JMenuItem>> entries = new ArrayList<>();
		for (StudyListExtension extension : extensions) {
			for (StudyListPopupItem popupItem : extension.getPopupItems()) {
				try {
					popupItem.getMenuItem(item).ifPresent(menuItem -> entries.add(new SimpleEntry<>(popupItem.getIndex(item).orElse(Integer.MIN_VALUE), menuItem)));
				} catch (RuntimeException ex) {
					LOGGER.error("Popup entry failed for " + name, ex);
				}
			}
		}
		if (entries.isEmpty()) {
			return;
		}
		entries.sort(Map.Entry.comparingByKey());
		JPopupMenu popup = new JPopupMenu();
		entries.forEach(entry -> popup.add(entry.getValue()));
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	private void showColumnChoice(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		for (StudyListColumn column : columns) {
			JCheckBoxMenuItem choice = new JCheckBoxMenuItem(column.getConfigurationLabel().orElse(column.getIdentifier()), shownColumns.contains(column));
			choice.setName(column.getIdentifier());
			choice.addActionListener(a -> {
				if (choice.isSelected()) {
					shownColumns.add(column);
					shownColumns.sort(Comparator.comparingInt(columns::indexOf));
				} else {
					shownColumns.remove(column);
				}
				columnsChanged();
			});
			popup.add(choice);
		}
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	private final class ItemTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private List<StudyListItem> rows = new ArrayList<>();

		void setRows(List<StudyListItem> newRows) {
			rows = newRows;
			fireTableDataChanged();
		}

		List<StudyListItem> getRows() {
			return rows;
		}

		StudyListItem getRow(int index) {
			return rows.get(index);
		}

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return columns.size();
		}

		@Override
		public String getColumnName(int column) {
			return columns.get(column).getHeaderLabel().orElse("");
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return rows.get(rowIndex);
		}
	}

	private final class CellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(jTable, null, isSelected, hasFocus, row, column);
			StudyListColumn studyListColumn = columns.get(jTable.convertColumnIndexToModel(column));
			StudyListCell cell = value instanceof StudyListItem ? studyListColumn.getCellValue((StudyListItem) value) : null;
			setText(cell == null || cell.getText() == null ? "" : cell.getText());
			Icon icon = cell == null || cell.getIconName() == null ? null : HapUIDefaults.getInstance().getIcon(cell.getIconName());
			setIcon(icon);
			setToolTipText(cell == null ? null : cell.getTooltip());
			if (Objects.equals(Boolean.TRUE, value instanceof StudyListItem ? ((StudyListItem) value).getProperty("highlighted", Boolean.class).orElse(null) : null)) {
				setFont(getFont().deriveFont(java.awt.Font.BOLD));
			}
			return this;
		}
	}

	@Override
	public String toString() {
		return name + " (" + items.size() + " items)";
	}
}
