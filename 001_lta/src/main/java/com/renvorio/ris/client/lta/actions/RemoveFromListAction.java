/*
 * List-area action that removes the selected objects from one label list. It then asks both the
 * activities overview and the labels workspace component to requery that list so they show the
 * change. Each instance serves one label: the label's name is appended to the identifier prefix.
 * The action is enabled only while the data provider reports a selection.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.awt.event.ActionEvent;
import java.util.List;

public class RemoveFromListAction extends ListAreaAction {

    public static final String REMOVE_FROM_LIST_ACTION_ID_ = "listarea.removeFromList_";

    QueryListRepresentative label = null;

    public RemoveFromListAction(IListAreaActionDataProvider dataProvider, QueryListRepresentative label) {
        super(dataProvider);
        this.label = label;
        // label is dereferenced here, so a null label fails at construction.
        putValue("identifier", REMOVE_FROM_LIST_ACTION_ID_ + label.getLabelName());
        putValue("Name", Messages.RemoveFromLabelListAction_2);
        setCondition(dataProvider.objectSelected());

    }

    public void actionPerformed(ActionEvent e) {
        // The selection is read at activation time, not when the action was built.
        List<DynamicClientModelObject> selection = getDataProvider().getSelection();

        // remove from list
        QueryListModel.removeLabelAssignment(label, selection);

        // refresh Lists
        QueryList ql = ListAreaCache.getListForLabel(label);
        ActivitiesOverviewsController.getInstance().requeryCollectionList(ql);
        LabelsWorkspaceComponent.getInstance().requeryCollectionList(ql);
    }

}
