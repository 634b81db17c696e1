/*
 * Supplies the print-list action to list-area menus. getActions picks, by usage category and
 * selection, whether the action is offered at all and whether it is wrapped in a PrintActionGroup
 * or returned bare. getPrintActions decides whether the action exists, using the current list's
 * content and the provider's item availability. The two select-clause hooks add nothing to the
 * queries.
 */
package com.renvorio.ris.client.lta.printlist.controller;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.actions.PrintActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class PrintListActionProvider implements IModelObjectActionProvider {

    public List<Action> getActions(ActionDataProvider aDataProvider, ActionContext aContext, ActionCategory aUsage) {
        // Hide menu items while editing text
        if(aContext.isTextArea())
            return Collections.emptyList();

        List<DynamicClientModelObject> lSelection = aDataProvider.getSelection();

        // With a selection the action goes into the popup, more and all menus; without one it is
        // offered as a primary action, so the two placements never show together. Any other usage
        // value reaches the final empty list.
        switch(aUsage) {
            case ALL:
            case MORE:
            case POPUP:
                if(!lSelection.isEmpty()) {
                    // The group is created even when getPrintActions yields an empty list.
                    return Collections.<Action> singletonList(new PrintActionGroup(getPrintActions(aDataProvider, aContext)));
                }
                else
                    return Collections.<Action> emptyList();

            case PRIMARY:
                if(lSelection.isEmpty()) {
                    return getPrintActions(aDataProvider, aContext);
                }
                else
                    return Collections.<Action> emptyList();
        }

        return Collections.emptyList();
    }

    private List<Action> getPrintActions(ActionDataProvider aDataProvider, ActionContext aContext) {
        ISearchList lCurrentList = aDataProvider.getCurrentList();
        QueryListType lListType = lCurrentList.getListType();
        // No print action is offered when the list has nothing printable other than external
        // procedures.
        boolean lIsAllExternal = isAllExternal(lCurrentList);

        if (lIsAllExternal) {
            return Collections.<Action> emptyList();
        }
        // add print list action
        if (((IListAreaActionDataProvider) aDataProvider).itemsAvailableInCurrentList().get()) {
            PrintListAction lPrintListAction = new PrintListAction(aContext, lListType);
            return Collections.<Action> singletonList(lPrintListAction);
        }
        else {
            return Collections.<Action> emptyList();
        }
    }

    /**
     * Returns true unless some entry is a non-external RequestedProcedure or any TaskInstance.
     * Entries of other types are skipped, and an empty result list also yields true, so an empty
     * list offers no action. Example: [external procedure, TaskInstance] turns false at the second
     * entry and stops.
     */
    private boolean isAllExternal(ISearchList aSearchList) {
        List<DynamicClientModelObject> lListContent = aSearchList.getListContent().getResultList();
        boolean lIsAllExt = true;
        for (DynamicClientModelObject lModelObject : lListContent) {
            if ((lModelObject instanceof RequestedProcedure)) {
                RequestedProcedure lRP = (RequestedProcedure) lModelObject;
                if (lRP.isExternal()) {
                    continue;
                }
                else {
                    lIsAllExt = false;
                    break;
                }
            }
            else if ((lModelObject instanceof TaskInstance)) {
                lIsAllExt = false;
                break;
            }
        }
        return lIsAllExt;
    }

    /**
     * Both hooks are empty, so this provider adds no extra select clauses to task or procedure
     * queries.
     */
    @Override
    public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo aTiTI) {
    }

    @Override
    public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo aRpTI) {
    }
}
