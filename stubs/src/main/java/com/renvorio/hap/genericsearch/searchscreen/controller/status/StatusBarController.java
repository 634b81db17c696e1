/* Stand-in for the host platform's generic search (StatusBarController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * The status bar of a search screen: its status items in a row; by default a busy indicator, the
 * result count and the too many results warning.
 */
public class StatusBarController {

	private final SearchScreenController searchScreenController;
	private final List<StatusController> statusControllers = new ArrayList<>();
	private final JPanel view = new JPanel(new GridBagLayout());

	public StatusBarController(SearchScreenController searchScreenController) {
		this.searchScreenController = searchScreenController;
		this.view.setName("pnlStatusBar");
		install(new StatusController[] { new BusyIndicatorStatusController(), new ResultCountStatusController(),
				new TooManyResultsStatusController(), new GlueStatusController(1) });
	}

	/**
	 * The items show the screen's state from its next change on: while the owner is still being
	 * built, its screens are not yet in place to be read.
	 */
	public void setStatusItemControllers(StatusController[] controllers) {
		install(controllers);
	}

	private void install(StatusController[] controllers) {
		this.statusControllers.clear();
		// An item its owner was not configured with (null) is left out.
		Arrays.stream(controllers).filter(java.util.Objects::nonNull).forEach(this.statusControllers::add);
		this.view.removeAll();
		int x = 0;
		for (StatusController controller : this.statusControllers) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = x++;
			c.insets = new Insets(1, 4, 1, 4);
			c.weightx = controller.getWeightX();
			c.fill = controller.getWeightX() > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.LINE_START;
			this.view.add(controller.getView(), c);
		}
	}

	public List<StatusController> getStatusControllers() {
		return this.statusControllers;
	}

	public StatusController getStatusController(Class<? extends StatusController> type) {
		for (StatusController controller : this.statusControllers) {
			if (type.isInstance(controller)) {
				return controller;
			}
		}
		return null;
	}

	public JComponent getView() {
		return this.view;
	}

	/**
	 * Lets every item show the screen's current state.
	 */
	public void update() {
		display(this.searchScreenController);
	}

	/**
	 * Lets every item show the state of the given screen.
	 */
	public void display(SearchScreenController ssc) {
		for (StatusController controller : this.statusControllers) {
			controller.display(ssc);
		}
		this.view.revalidate();
		this.view.repaint();
	}

	public void clear() {
		this.statusControllers.forEach(StatusController::clear);
	}
}
