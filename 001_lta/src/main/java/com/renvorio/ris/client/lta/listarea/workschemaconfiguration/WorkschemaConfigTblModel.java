package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for workschema configuration table in list area settings.
 */
public class WorkschemaConfigTblModel extends AbstractTableModel {

	/**
	 * The title order must match the COL_IDX_* constants. The column count is this array's length,
	 * 8.
	 */
	private static final String[] COLUMN_TITLES = new String[] { Messages.PnlSelectConfigTblColShowInDropdownList,
		Messages.PnlSelectConfigTblColDefault, 
		Messages.PnlSelectConfigTblColPersonal,
		Messages.PnlSelectConfigTblColCode, 
		Messages.PnlSelectConfigTblColName,
		Messages.PnlSelectConfigTblColAvailableFor, 
		Messages.PnlSelectConfigTblColActiveFrom,
		Messages.PnlSelectConfigTblColActiveTo };

	/** Column index for "show in dropdown list" checkbox property. */
	public static final int COL_IDX_DROPDOWN = 0;
	
	/** Column index for "default" checkbox property. */
	public static final int COL_IDX_DEFAULT = 1;
	
	public static final int COL_IDX_PERSON = 2;
	
	public static final int COL_IDX_CODE = 3;
	
	public static final int COL_IDX_NAME = 4;
	
	public static final int COL_IDX_AVAILABLE_FOR = 5;
	
	public static final int COL_IDX_ACTIVE_FROM = 6;

	public static final int COL_IDX_ACTIVE_TO = 7;

	/**
	 * False by default, so only active workschemas are listed until setIncludeInactive(true).
	 */
	private boolean includeInactive;
	/**
	 * Built lazily on first access and rebuilt by refresh. It is a snapshot, so model changes
	 * appear only after refresh.
	 */
	private ListModel<Workschema> workSchemas;
	private final JTable table;

	/**
	 * Create a table model for workschema configuration table.
	 * 
	 * @param table
	 */
	public WorkschemaConfigTblModel(JTable table) {
		this.table = table;
	}

	/**
	 * @return <code>true</code> if inactive workschemas are included in table.
	 */
	public boolean isIncludeInactive() {
		return includeInactive;
	}

	/**
	 * Selectes if inactive workschemas are included in table.
	 * 
	 * @param includeInactive
	 */
	public void setIncludeInactive(boolean includeInactive) {
		this.includeInactive = includeInactive;
		// Changing the filter rebuilds the list at once.
		refresh();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRowCount() {
		return getWorkSchemas().getSize();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getColumnCount() {
		return COLUMN_TITLES.length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getColumnName(int column) {
		return COLUMN_TITLES[column];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Checked against the JTable's row count, not this list's size. Rows outside that range
		// give null.
		if ((rowIndex >= 0) && (rowIndex < table.getRowCount())) {
			Workschema workschema = getWorkSchemas().getElementAt(rowIndex);
			if (workschema != null) {
				switch (columnIndex) {
				case COL_IDX_DROPDOWN:
					return workschema.isSelectedAsFavorite();
				case COL_IDX_DEFAULT:
					// Stored as an Integer; only 1 counts as default.
					return ((Integer) workschema.isDefaultUserLvConfigInDropdowm().get()) == 1 ? true : false;
				case COL_IDX_PERSON:
					return workschema.isPersonal();
				case COL_IDX_CODE:
					return workschema.getCode();
				case COL_IDX_NAME:
					return workschema.getLabel();
				case COL_IDX_AVAILABLE_FOR:
					return workschema.getAvailableFor();
				case COL_IDX_ACTIVE_FROM:
					return workschema.getValidFrom();
				case COL_IDX_ACTIVE_TO:
					return workschema.getValidTo();
				default:
					return null;
				}

			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Every column reports Object, so JTable picks the Object renderer for all of them.
		return Object.class;
	}

	/**
	 * Refresh workschema table.
	 */
	public void refresh() {
		// Replaces the list with a new instance, then tells the table (and its sorter) that all
		// rows changed.
		workSchemas = new ListModel<Workschema>();
		ListModel<Workschema> allWorkSchemas = WorkschemaModel.getInstance().getAllWorkSchemas();
		if (!includeInactive) {
			for (Workschema workschema : allWorkSchemas) {
				if (workschema.isActive()) {
					workSchemas.addElement(workschema);
				}
			}
		} else {
			workSchemas.addAll(allWorkSchemas);
		}
		fireTableDataChanged();
	}

	/**
	 * Get workschema data model.
	 * 
	 * @return
	 */
	public ListModel<Workschema> getWorkSchemas() {
		if (workSchemas == null) {
			refresh();
		}
		return workSchemas;
	}
}
