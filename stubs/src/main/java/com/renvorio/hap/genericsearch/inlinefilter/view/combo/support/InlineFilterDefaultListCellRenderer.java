/* Stand-in for the host platform's generic search (InlineFilterDefaultListCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.view.combo.support;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer of column filter combo boxes; subclasses decorate non-null values.
 */
public class InlineFilterDefaultListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setIcon(null);
		if (value != null) {
			setNonNullValue(value);
		}
		setToolTipText(value == null ? null : getTooltip(value));
		return this;
	}

	protected void setNonNullValue(Object value) {
	}

	public String getTooltip(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
