/* Stand-in for the host platform's select box: a combo box whose items can be chosen one or several at a time. */
package com.renvorio.hap.ui.swing;

import com.renvorio.hap.ui.swing.selectbox.MultiSelectionComboBox;

public class JSelectBox extends MultiSelectionComboBox {

	private static final long serialVersionUID = 1L;

	public JSelectBox(boolean multiSelection) {
		super(multiSelection);
	}
}
