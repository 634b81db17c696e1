/*
 * Stand-in for the host platform's Swing table of its data-driven forms: a JTable showing the elements
 * of its list model, one column per column component. A cell is drawn by the column's renderer
 * component after the row's element is put into current(); a cell is edited with the column's editor
 * component for the selected element. Selection, clicks and double clicks perform the table's actions.
 */
package com.renvorio.hap.ui.components.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Column;
import com.renvorio.hap.ui.components.Form;

public class Table extends BasicSwingComponentFactory.ContainerComponent implements com.renvorio.hap.ui.components.Table {

	private final Model model = new Model();
	private List<Object> rows = new ArrayList<>();
	private ListModel<?> listenedModel;
	private boolean selecting;
	private boolean neverShowFixLeftMenuItem;
	private final ListDataListener listListener = new ListDataListener() {
		@Override
		public void intervalAdded(ListDataEvent e) {
			reload();
		}

		@Override
		public void intervalRemoved(ListDataEvent e) {
			reload();
		}

		@Override
		public void contentsChanged(ListDataEvent e) {
			reload();
		}
	};

	public Table(String id, Form form) {
		super(id, form);
	}

	@Override
	protected JComponent createComponent() {
		JTable table = new JTable(model);
		table.setAutoCreateColumnsFromModel(false);
		table.setFillsViewportHeight(true);
		table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && !selecting) {
				int lead = table.getSelectionModel().getLeadSelectionIndex();
				int row = lead >= 0 && table.isRowSelected(lead) ? lead : table.getSelectedRow();
				selecting = true;
				try {
					selected().set(row >= 0 && row < rows.size() ? rows.get(table.convertRowIndexToModel(row)) : null);
				} finally {
					selecting = false;
				}
				BasicSwingComponentFactory.perform(this, selectionChangedAction());
			}
		});
		table.addMouseListener(new BasicSwingComponentFactory.ContextMenuOpener(contextMenu()) {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					BasicSwingComponentFactory.perform(Table.this, doubleClickAction());
				} else if (e.getClickCount() == 1) {
					BasicSwingComponentFactory.perform(Table.this, singleClickAction());
				}
			}
		});
		return table;
	}

	/** The Swing table. */
	public JTable getTable() {
		return (JTable) getWrappedObject();
	}

	/** Reads the elements of the list model again. */
	private void reload() {
		Object source = list().get();
		if (listenedModel != source) {
			if (listenedModel != null) {
				listenedModel.removeListDataListener(listListener);
			}
			listenedModel = source instanceof ListModel ? (ListModel<?>) source : null;
			if (listenedModel != null) {
				listenedModel.addListDataListener(listListener);
			}
		}
		List<Object> selection = new ArrayList<>();
		selection().forEachRemaining(selection::add);
		rows = BasicSwingComponentFactory.elements(source);
		model.fireTableDataChanged();
		if (isCreated()) {
			selecting = true;
			try {
				for (Object element : selection) {
					select(element, true);
				}
			} finally {
				selecting = false;
			}
			Object lead = selected().get();
			if (lead != null && !rows.contains(lead)) {
				selected().set(null);
			}
		}
	}

	private void select(Object element, boolean add) {
		int row = rows.indexOf(element);
		if (row < 0) {
			return;
		}
		JTable table = getTable();
		int view = table.convertRowIndexToView(row);
		if (add) {
			table.addRowSelectionInterval(view, view);
		} else {
			table.setRowSelectionInterval(view, view);
		}
	}

	/** The unfiltered list behind the shown list. */
	@SuppressWarnings("rawtypes")
	public com.renvorio.hap.rcp.ListModel getBaseList() {
		Object shown = list().get();
		if (shown instanceof com.renvorio.hap.workspace.model.FilteredListModel) {
			return ((com.renvorio.hap.workspace.model.FilteredListModel<?>) shown).getSource();
		}
		return shown instanceof com.renvorio.hap.rcp.ListModel ? (com.renvorio.hap.rcp.ListModel) shown : null;
	}

	/** Whether the table's menu never offers fixing columns on the left; this table has no such menu. */
	public void setNeverShowFixLeftMenuItem(boolean never) {
		neverShowFixLeftMenuItem = never;
	}

	@Override
	public void addColumn(Column column) {
		addChild((AbstractComponent) column);
	}

	@Override
	void layoutChildren(JComponent swing) {
		JTable table = (JTable) swing;
		while (table.getColumnModel().getColumnCount() > 0) {
			table.getColumnModel().removeColumn(table.getColumnModel().getColumn(0));
		}
		int index = 0;
		for (AbstractComponent child : children) {
			if (child instanceof ColumnImpl && !Boolean.FALSE.equals(child.condition().get())) {
				ColumnImpl column = (ColumnImpl) child;
				TableColumn tableColumn = new TableColumn(index++);
				tableColumn.setHeaderValue(column.headerText().get() == null ? "" : column.headerText().get());
				tableColumn.setCellRenderer(new Renderer(column));
				tableColumn.setCellEditor(new Editor(column));
				tableColumn.setIdentifier(column);
				Integer width = column.width().get();
				if (width != null && width > 1) {
					tableColumn.setPreferredWidth(width);
					if (Boolean.TRUE.equals(column.fixWidth().get())) {
						tableColumn.setMinWidth(width);
						tableColumn.setMaxWidth(width);
					}
				}
				tableColumn.setResizable(!Boolean.FALSE.equals(column.resizable().get()));
				table.addColumn(tableColumn);
			}
		}
		model.fireTableStructureChanged();
	}

	@Override
	public XObject<Object> list() {
		return property("list", XObject::new, v -> reload());
	}

	/** The list model shown (the same value as list()). */
	@Override
	public XObject<Object> model() {
		return list();
	}

	/** The element of the row being drawn. */
	@Override
	public XObject<Object> current() {
		return objectProperty("current", null);
	}

	/** The selected element (the lead of the selection). */
	@Override
	public XObject<Object> selected() {
		return objectProperty("selected", v -> {
			if (!selecting) {
				selecting = true;
				try {
					if (v.get() == null) {
						getTable().clearSelection();
					} else {
						select(v.get(), false);
					}
				} finally {
					selecting = false;
				}
			}
		});
	}

	/** The selected elements. */
	@Override
	@SuppressWarnings("unchecked")
	public <T> Iterator<T> selection() {
		List<T> selection = new ArrayList<>();
		if (isCreated()) {
			for (int row : getTable().getSelectedRows()) {
				int index = getTable().convertRowIndexToModel(row);
				if (index < rows.size()) {
					selection.add((T) rows.get(index));
				}
			}
		} else if (selected().get() != null) {
			selection.add((T) selected().get());
		}
		return selection.iterator();
	}

	@Override
	public void addSelection(Object element) {
		select(element, true);
	}

	@Override
	public void deselectAll() {
		if (isCreated()) {
			getTable().clearSelection();
		}
	}

	@Override
	public void repaint() {
		if (isCreated()) {
			getTable().repaint();
		}
	}

	@Override
	public XBoolean alwaysInEditMode() {
		return booleanProperty("alwaysInEditMode", Boolean.FALSE, null);
	}

	@Override
	public XInteger columnAutoResizeMode() {
		return integerProperty("columnAutoResizeMode", v -> {
			if (v.get() != null) {
				getTable().setAutoResizeMode(v.get());
			}
		});
	}

	@Override
	public XBoolean columnReorderingAllowed() {
		return booleanProperty("columnReorderingAllowed", Boolean.TRUE,
				v -> getTable().getTableHeader().setReorderingAllowed(!Boolean.FALSE.equals(v.get())));
	}

	@Override
	public XObject<Object> contextMenu() {
		return objectProperty("contextMenu", null);
	}

	@Override
	public XBoolean deletable() {
		return booleanProperty("deletable", Boolean.FALSE, null);
	}

	@Override
	public XBoolean disableSelectedCellBorder() {
		return booleanProperty("disableSelectedCellBorder", Boolean.FALSE, null);
	}

	@Override
	public XInteger doubleClickAction() {
		return integerProperty("doubleClickAction", null);
	}

	@Override
	public XBoolean editable() {
		return booleanProperty("editable", Boolean.TRUE, null);
	}

	@Override
	public XBoolean hideGrid() {
		return booleanProperty("hideGrid", Boolean.FALSE, v -> getTable().setShowGrid(!Boolean.TRUE.equals(v.get())));
	}

	@Override
	public XBoolean initialSelection() {
		return booleanProperty("initialSelection", Boolean.TRUE, null);
	}

	/** The name of the elements' property the rows are ordered by. */
	@Override
	public XString order() {
		return stringProperty("order", null);
	}

	@Override
	public XBoolean removeEmptyNewRows() {
		return booleanProperty("removeEmptyNewRows", Boolean.FALSE, null);
	}

	@Override
	public XInteger selectionChangedAction() {
		return integerProperty("selectionChangedAction", null);
	}

	/** 0 single, 1 single interval, 2 multiple intervals. */
	@Override
	public XInteger selectionMode() {
		return integerProperty("selectionMode", v -> {
			int mode = v.get() == null ? 0 : v.get();
			getTable().setSelectionMode(mode == 2 ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
					: mode == 1 ? ListSelectionModel.SINGLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		});
	}

	@Override
	public XBoolean showHeader() {
		return booleanProperty("showHeader", Boolean.TRUE, v -> {
			if (Boolean.FALSE.equals(v.get())) {
				getTable().setTableHeader(null);
			}
		});
	}

	@Override
	public XBoolean showHorizontalLines() {
		return booleanProperty("showHorizontalLines", Boolean.TRUE,
				v -> getTable().setShowHorizontalLines(!Boolean.FALSE.equals(v.get())));
	}

	@Override
	public XInteger singleClickAction() {
		return integerProperty("singleClickAction", null);
	}

	/** The rows are the list's elements; every column shows the whole element. */
	private final class Model extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			int count = 0;
			for (AbstractComponent child : children) {
				if (child instanceof ColumnImpl && !Boolean.FALSE.equals(child.condition().get())) {
					count++;
				}
			}
			return count;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return rowIndex < rows.size() ? rows.get(rowIndex) : null;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (Boolean.FALSE.equals(editable().get())) {
				return false;
			}
			JTable table = getTable();
			if (columnIndex >= table.getColumnModel().getColumnCount()) {
				return false;
			}
			Object column = table.getColumnModel().getColumn(table.convertColumnIndexToView(columnIndex)).getIdentifier();
			return column instanceof ColumnImpl && ((ColumnImpl) column).editor().get() instanceof EditingComponent;
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// the editor component writes into its bound observable
		}
	}

	/** Draws a cell with the column's renderer component. */
	private final class Renderer implements TableCellRenderer {

		private final ColumnImpl column;
		private final javax.swing.table.DefaultTableCellRenderer plain = new javax.swing.table.DefaultTableCellRenderer();

		Renderer(ColumnImpl column) {
			this.column = column;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int columnIndex) {
			current().set(value);
			Object renderer = column.renderer().get();
			if (!(renderer instanceof AbstractComponent)) {
				return plain.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, columnIndex);
			}
			JComponent swing = ((AbstractComponent) renderer).getWrappedObject();
			swing.setOpaque(true);
			if (isSelected) {
				swing.setBackground(table.getSelectionBackground());
			} else {
				swing.setBackground(table.getBackground());
			}
			return swing;
		}
	}

	/** Edits a cell with the column's editor component, bound to the selected element. */
	private final class Editor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private final ColumnImpl column;

		Editor(ColumnImpl column) {
			this.column = column;
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 1;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int columnIndex) {
			if (selected().get() != value) {
				selected().set(value);
			}
			current().set(value);
			JComponent swing = ((AbstractComponent) column.editor().get()).getWrappedObject();
			swing.setOpaque(true);
			swing.setBackground(table.getSelectionBackground());
			return swing;
		}

		@Override
		public Object getCellEditorValue() {
			return current().get();
		}
	}

	/** A column: header text, width, renderer and editor components. */
	static class ColumnImpl extends AbstractComponent implements Column {

		private final Label header;

		ColumnImpl(String id, Form form) {
			super(id, form);
			header = new Label(id + ".header", form);
			header.height().set(Integer.valueOf(20));
		}

		@Override
		protected JComponent createComponent() {
			return header.getWrappedObject();
		}

		@Override
		public XObject<Object> renderer() {
			return objectProperty("renderer", null);
		}

		@Override
		public XObject<Object> editor() {
			return objectProperty("editor", null);
		}

		@Override
		public XString headerText() {
			return stringProperty("headerText", v -> header.text().set(v.get()));
		}

		@Override
		public XString headerToolTipText() {
			return stringProperty("headerToolTipText", v -> header.toolTipText().set(v.get()));
		}

		@Override
		public XBoolean fixWidth() {
			return booleanProperty("fixWidth", Boolean.FALSE, null);
		}

		@Override
		public XString order() {
			return stringProperty("order", null);
		}

		@Override
		public XBoolean resizable() {
			return booleanProperty("resizable", Boolean.TRUE, null);
		}

		@Override
		public com.renvorio.hap.ui.components.UIComponent getColumnHeader() {
			return header;
		}
	}
}
