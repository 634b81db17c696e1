/*
 * Removes every assignment of one label and then requeries that label's list in the activities
 * overview and in the labels workspace component, so both show the emptied list. The enabled state
 * is fixed once, at construction.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ClearLabelListAction extends ListAreaAction {
	public static final String CLEAR_LIST_ACTION_ID = "clearLabelList";
	
	private static final long serialVersionUID = 1L;
	/**
	 * The label whose assignments this action removes.
	 */
	QueryListRepresentative label = null;
	
	public ClearLabelListAction(IListAreaActionDataProvider dataProvider, QueryListRepresentative label) {
		super(dataProvider);
		this.label = label;
		putValue(Action.NAME, Messages.ClearLabelListAction_0);
		putValue(Action.SHORT_DESCRIPTION, Messages.ClearLabelListAction_1);
		putValue("identifier", CLEAR_LIST_ACTION_ID); //$NON-NLS-1$
		// Set only here, from whether the current list has items; it is not updated later.
		setEnabled(dataProvider.itemsAvailableInCurrentList());
	}

	public void actionPerformed(final ActionEvent e) {
		// The assignments are removed before the list for the label is looked up and requeried, so
		// both views load the list without them.
		QueryListModel.removeAllLabelAssignments(label);		
		QueryList ql = ListAreaCache.getListForLabel(label);
		ActivitiesOverviewsController.getInstance().requeryCollectionList(ql);
		LabelsWorkspaceComponent.getInstance().requeryCollectionList(ql);
	}
}
