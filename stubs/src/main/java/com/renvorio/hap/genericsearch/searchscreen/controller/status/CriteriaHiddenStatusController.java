/* Stand-in for the host platform's generic search (CriteriaHiddenStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Tells that criteria are set which the current filter view does not show; clicking runs the
 * remove-hidden-criteria action.
 */
public class CriteriaHiddenStatusController extends StatusController {

	private JButton button;
	private Consumer<Object> removeHiddenCriteriasAction;
	private boolean visible;

	@Override
	public JComponent getView() {
		if (this.button == null) {
			this.button = new JButton("Hidden criteria are set - search without them");
			this.button.setName("btnCriteriaHidden");
			this.button.setBorderPainted(false);
			this.button.setContentAreaFilled(false);
			this.button.addActionListener(e -> {
				if (this.removeHiddenCriteriasAction != null) {
					this.removeHiddenCriteriasAction.accept(this);
				}
				setVisible(false);
			});
			this.button.setVisible(false);
		}
		return this.button;
	}

	public void setRemoveHiddenCriteriasAction(Consumer<Object> removeHiddenCriteriasAction) {
		this.removeHiddenCriteriasAction = removeHiddenCriteriasAction;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		getView().setVisible(visible);
	}

	@Override
	public void display(SearchScreenController ssc) {
		getView().setVisible(this.visible);
	}
}
