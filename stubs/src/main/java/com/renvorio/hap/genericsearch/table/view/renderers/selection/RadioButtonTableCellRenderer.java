/* Stand-in for the host platform's generic search (RadioButtonTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.selection;

import javax.swing.JRadioButton;

/**
 * Radio button whose state the selected-value adapter reads from the row object.
 */
public class RadioButtonTableCellRenderer extends CheckboxTableCellRenderer {

	public RadioButtonTableCellRenderer() {
		super(new JRadioButton());
	}
}
