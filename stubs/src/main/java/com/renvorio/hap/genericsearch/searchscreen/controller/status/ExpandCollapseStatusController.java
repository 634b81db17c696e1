/* Stand-in for the host platform's generic search (ExpandCollapseStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Buttons that expand or collapse all rows of the table.
 */
public class ExpandCollapseStatusController extends StatusController {

	private JPanel panel;
	private SearchScreenController ssc;

	@Override
	public JComponent getView() {
		if (this.panel == null) {
			this.panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			JButton expand = new JButton("+");
			expand.setName("btnExpandAll");
			expand.addActionListener(e -> {
				if (this.ssc != null) {
					this.ssc.getTableController().getExpandCollapseController().expandAll();
				}
			});
			JButton collapse = new JButton("-");
			collapse.setName("btnCollapseAll");
			collapse.addActionListener(e -> {
				if (this.ssc != null) {
					this.ssc.getTableController().getExpandCollapseController().collapseAll();
				}
			});
			this.panel.add(expand);
			this.panel.add(collapse);
		}
		return this.panel;
	}

	@Override
	public void display(SearchScreenController ssc) {
		this.ssc = ssc;
		getView().setVisible(ssc != null && ssc.getTableController() != null);
	}
}
