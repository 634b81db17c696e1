package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.searcharea.view.Messages;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Action that shows a list's criteria in the advanced search area and runs the search
 */
public class CopyListAction extends AbstractAction {

	private static final long serialVersionUID = 516818937090981115L;

	// The mVC Model/Domain object
	private final QueryList queryList;
	
	// Button id
	public static final String COPY_LIST_ACTION_ID = "CopyListActionId"; //$NON-NLS-1$

	
	// Initialize the action
	public void init() {
		putValue(Action.NAME, Messages.CopyListButtonName);
		putValue(Action.SMALL_ICON, ((SwingImage) IconDefaults.getImage("005_print", IconSize.SMALL)).toJavaImageIcon());
		putValue("identifier", COPY_LIST_ACTION_ID); //$NON-NLS-1$
	}
	
	/**
	 * constructor
	 * 
	 * @param queryList
	 *            the mVC Model/Domain object
	 */
	public CopyListAction(QueryList queryList) {
		super();
		// init() runs before queryList is assigned, so it must only set the name, icon and
		// identifier and never read queryList.
		init();
		this.queryList = queryList;
	}

	/**
	 * react on the action event
	 */
	public void actionPerformed(ActionEvent e) {
		navigateToAdvanceSearchArea();
	}
	
	/**
	 * navigate to the advanced search area
	 */
	private void navigateToAdvanceSearchArea() {
		WorkspaceComponent component = DesktopController.getInstance().getComponent("searcharea"); //$NON-NLS-1$
		// If no "searcharea" component is registered, the action does nothing.
		if (Objects.nonNull(component)) {
			// Navigate only when the search area is hidden, so a visible area is not switched
			// again.
			if(!DesktopController.getInstance().isVisible("searcharea")){ //$NON-NLS-1$
				DesktopController.getInstance().navigate("searcharea"); //$NON-NLS-1$
			}
			
			SearchAreaController searchAreaController = (SearchAreaController) component;
			// Deferred to a later event-thread turn, after the navigation is handled. The criteria
			// are displayed before search() so the search runs on the copied criteria.
			SwingUtilities.invokeLater(() -> {
				searchAreaController.displayCriteria(queryList, IFilterViewController.FilterViewType.Advanced);
				searchAreaController.getSearchScreensController().getFrontController().search();
			});
			
			
		}
	}
}
