/* Stand-in for the host platform's generic search (SimpleFilterLayoutAction), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Switches a search screen to the simple filter view.
 */
public class SimpleFilterLayoutAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final SearchScreenController controller;

	public SimpleFilterLayoutAction(SearchScreenController controller) {
		super("Simple");
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		execute(this.controller);
	}

	protected void execute(SearchScreenController controller) {
		if (controller.getFilterController() != null) {
			controller.getFilterController().getModel().setFilterViewType(FilterViewType.Simple);
		}
	}
}
