/* Stand-in for the host platform's renderer of a cycle list item's patient data into the labels of a patient label. */
package com.renvorio.hap.cyclelist.ui.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class AbstractCycleListDataRenderer {

	protected final CycleListData data;

	protected AbstractCycleListDataRenderer(CycleListData data) {
		this.data = data;
	}

	/** The labels to show, by position. */
	public abstract Map<Integer, String> getConfig();

	/** Fills the label at the position. */
	public abstract void fill(JLabel label, int index);

	/** A component to show at the position instead of the label; null for the label. */
	public JComponent fillComponent(int index) {
		return null;
	}

	/** Whether the patient's identifying data is shown masked. */
	protected boolean needAnonymize() {
		return data != null && data.isNeedAnonymize();
	}

	/** The value shown at the position. */
	public abstract Object getValueAt(int index);
}
