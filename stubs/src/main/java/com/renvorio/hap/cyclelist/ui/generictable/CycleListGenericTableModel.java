/* Stand-in for the host platform's table of the cycle list's items: position, patient and patient id. */
package com.renvorio.hap.cyclelist.ui.generictable;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.CycleListLoadableItem;
import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.Messages;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class CycleListGenericTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final CycleListGenericTableModel INSTANCE = new CycleListGenericTableModel();

	private CycleListGenericTableModel() {
	}

	public static CycleListGenericTableModel getInstance() {
		return INSTANCE;
	}

	@Override
	public int getRowCount() {
		return CycleListController.getInstance().uiSize();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return Messages.CycleListTable_Position;
		case 1:
			return Messages.CycleListTable_Patient;
		default:
			return Messages.CycleListTable_PatientId;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return row + 1;
		}
		List<AbstractLoadableItem> items = CycleListController.getInstance().getUIItems();
		if (row >= items.size() || !(items.get(row) instanceof CycleListLoadableItem)) {
			return null;
		}
		CycleListData data = ((CycleListLoadableItem) items.get(row)).getCycleListData();
		if (data == null) {
			return null;
		}
		return column == 1 ? data.getPatientName() : data.getPatientIdValue();
	}
}
