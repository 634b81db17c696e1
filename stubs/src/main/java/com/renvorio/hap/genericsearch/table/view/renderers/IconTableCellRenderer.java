/* Stand-in for the host platform's generic search (IconTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers;

import javax.swing.Icon;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Shows an icon made from the row object; the adapter maps the value to the icon.
 */
public class IconTableCellRenderer extends BaseTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private ValueAdapter valueToIconAdapter;

	public IconTableCellRenderer() {
		setHorizontalAlignment(CENTER);
	}

	public void setValueToIconAdapter(ValueAdapter valueToIconAdapter) {
		this.valueToIconAdapter = valueToIconAdapter;
	}

	@Override
	protected void setValue(Object value) {
		Object icon = this.valueToIconAdapter == null ? value : this.valueToIconAdapter.getValue(value);
		setIcon(icon instanceof Icon ? (Icon) icon : null);
		setText(null);
	}
}
