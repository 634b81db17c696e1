package com.renvorio.ris.client.lta.textarea.taskhistory.view.support;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.lta.util.DateFormatUtils;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows timestamps in table cells in the system's date and time format.
 */
public class TimestampTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Timestamp ? DateFormatUtils.formatTimestamp((Timestamp) value) : value == null ? "" : value.toString()); //$NON-NLS-1$
	}
}
