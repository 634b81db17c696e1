/*
 * Offers a view-task-comment action for a single task or a single internal study in the list,
 * study list or search areas. When isValid passes, getActions wraps a ViewTaskCommentAction over
 * the selection. The two select-clause overrides ask for task action log info and excluded
 * responsibles to be loaded for procedures and tasks.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.ViewTaskCommentAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class TaskCommentActionProvider implements IModelObjectActionProvider {

    @Override
    public List<Action> getActions(ActionDataProvider dataProvider,
                                     ActionContext actionContext,
                                     ActionCategory usage) {
        if (isValid(dataProvider, actionContext, usage)) {
            return ActionUtilities.convertToSwingActions(Lists.<ViewTaskCommentAction>newArrayList(
            		new ViewTaskCommentAction(dataProvider.getSelection())));
        }
        return Collections.emptyList();
    }

    private boolean isValid(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
        // The selection-size test runs first, so the later checks see only single selections.
        // Usage must be ALL, MORE or POPUP, and the final permission check applies the
        // TASK_COMMENT identifier to the whole selection.
        return isSingleSelection(dataProvider) &&
               (ActionCategory.ALL == usage || ActionCategory.MORE == usage || ActionCategory.POPUP == usage) &&
               (ActionProviderUtil.getInstance().isListArea(actionContext)
                || ActionContext.listAreaForStudies() == actionContext
                || ActionProviderUtil.getInstance().isSearchArea(actionContext)) &&
               ActionProviderUtil.getInstance().canPerformAction(new ActionProviderUtil.Builder()
                       .actionIdentifier(ActionIdentifier.TASK_COMMENT)
                       .actionContext(actionContext)
                       .selections(dataProvider.getSelection()));
    }

    private boolean isSingleSelection(ActionDataProvider dataProvider) {
        // The cast of the first element runs only on the study branch, after isSingleStudy has
        // returned true.
        return ActionProviderUtil.getInstance().isSingleTask(dataProvider)
               || (ActionProviderUtil.getInstance().isSingleStudy(dataProvider)
                   // the following line is needed to prevent this action to be issued for external studies
                   && !((RequestedProcedure) dataProvider.getSelection().get(0)).isExternal());
    }

    @Override
    public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo requestedProcedureSelectClause) {
        // Procedure data is extended through its task instances: one call adds action log info,
        // the other adds excluded responsibles.
        requestedProcedureSelectClause.addTaskInstances().addActionLogInfo();
        requestedProcedureSelectClause.addTaskInstances().addExcludedResponsibles();
    }

    @Override
    public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo taskInstanceSelectClause) {
        // For a task selection only the action log info is added.
        taskInstanceSelectClause.addActionLogInfo();
    }
}
