/* Stand-in for the host platform's generic search (SearchScreensController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;

/**
 * Several search screens in one place, one of them in front.
 */
public class SearchScreensController {

	private final List<SearchScreenController> controllers = new ArrayList<>();
	private final JPanel view = new JPanel(new CardLayout());
	private SearchScreenController frontController;
	private FilterMapper filterMapper;

	public SearchScreensController() {
		this.view.setName("pnlSearchScreens");
	}

	public void setFilterMapper(FilterMapper filterMapper) {
		this.filterMapper = filterMapper;
		this.controllers.forEach(c -> {
			if (c.getFilterController() != null) {
				c.getFilterController().setFilterMapper(filterMapper);
			}
		});
	}

	public FilterMapper getFilterMapper() {
		return this.filterMapper;
	}

	public void addController(SearchScreenController controller) {
		this.controllers.add(controller);
		if (this.filterMapper != null && controller.getFilterController() != null) {
			controller.getFilterController().setFilterMapper(this.filterMapper);
		}
		// The first screen is in front before its view is built: the view shows the front screen's state.
		if (this.frontController == null) {
			this.frontController = controller;
		}
		this.view.add(controller.getView(), String.valueOf(System.identityHashCode(controller)));
		if (this.frontController == controller) {
			bringToFront(controller);
		}
	}

	public List<SearchScreenController> getControllers() {
		return this.controllers;
	}

	public SearchScreenController getFrontController() {
		return this.frontController;
	}

	/**
	 * Shows the screen in front; returns false for a screen not held here.
	 */
	public boolean bringToFront(SearchScreenController controller) {
		if (!this.controllers.contains(controller)) {
			return false;
		}
		boolean changed = this.frontController != controller;
		this.frontController = controller;
		((CardLayout) this.view.getLayout()).show(this.view, String.valueOf(System.identityHashCode(controller)));
		// A screen coming to the front shows its own state in its status bar.
		if (changed) {
			controller.getStatusBarController().update();
		}
		return true;
	}

	public JComponent getView() {
		return this.view;
	}

	public void clear() {
		this.controllers.forEach(SearchScreenController::clear);
	}
}
