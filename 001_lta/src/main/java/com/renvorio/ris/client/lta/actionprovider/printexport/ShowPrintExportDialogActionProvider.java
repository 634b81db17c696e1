/*
 * Offers a "show print/export dialog" action, wrapped in a print action group, in popup and "more"
 * menus for any non-empty selection. Selected tasks and non-external procedures are gathered into
 * separate lists. If any task is selected, one permission check runs on all the tasks together,
 * and on success every procedure of every task goes to the dialog, while selected procedures are
 * ignored. Otherwise the selected procedures are checked together in the same way. The resulting
 * dialog command is converted to a Swing action.
 */
package com.renvorio.ris.client.lta.actionprovider.printexport;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.lta.actions.PrintActionGroup;
import com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.ShowPrintExportDialog;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.Action;

public class ShowPrintExportDialogActionProvider implements IModelObjectActionProvider {

    @Override
    public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext,
            final ActionCategory usage) {

        // Only POPUP and MORE can produce the action; other categories return the empty list.
        switch (usage) {
            case POPUP:
            case MORE:
                final Optional<Action> optionalAction = getAction(dataProvider, actionContext);
                if (optionalAction.isPresent()) {
                    return Collections.singletonList(new PrintActionGroup(optionalAction.get()));
                }
            // An empty result falls through into the empty default case and ends at the empty list
            // below.
            default:
        }
        return Collections.emptyList();
    }

    private Optional<Action> getAction(final ActionDataProvider dataProvider, final ActionContext actionContext) {
        final List<DynamicClientModelObject> selectedItems = dataProvider.getSelection();
        final int selectionSize = selectedItems.size();

        // An empty selection skips all work and yields no action.
        if (selectionSize > 0) {
            final List<RequestedProcedure> availableProcedures = new ArrayList<>(selectionSize);
            final List<TaskInstance> taskInstances = new ArrayList<>(selectionSize);
            final List<RequestedProcedure> procedures = new ArrayList<>(selectionSize);

            for (final DynamicClientModelObject obj : selectedItems) {
                if (obj instanceof RequestedProcedure) {
                    final RequestedProcedure procedure = (RequestedProcedure) obj;
                    // External procedures are dropped before any permission check and never reach
                    // the dialog.
                    if (!procedure.isExternal()) {
                        procedures.add(procedure);
                    }
                } else if (obj instanceof TaskInstance) {
                    final TaskInstance task = (TaskInstance) obj;
                    taskInstances.add(task);
                }
            }



            // A task selection wins over a procedure selection, so in a mixed selection the
            // selected procedures are not used.
            if (taskInstances.size() > 0) {

                taskInstances.get(0).getProviderCode();
                // One check covers all tasks via selections(...), so the whole group passes or
                // fails together rather than task by task.
                if (ActionProviderUtil
                        .getInstance().canPerformAction(ActionProviderUtil.getInstance().Builder().selections(taskInstances)
                                .actionContext(actionContext).actionIdentifier(ActionIdentifier.CREATE_PRINT_AND_EXPORT))) {

                    // Procedures from all tasks are flattened into a list without removing
                    // duplicates, so a procedure shared by two tasks appears twice.
                    availableProcedures.addAll(taskInstances.stream().flatMap(task -> task.getRequestedProcedureList().stream()).collect(Collectors.toList()));

                }
            } else if (procedures.size() > 0 && ActionProviderUtil
                    .getInstance().canPerformAction(ActionProviderUtil
                            .getInstance().Builder().selections(procedures)
                            .actionContext(actionContext).actionIdentifier(ActionIdentifier.CREATE_PRINT_AND_EXPORT))) {
                availableProcedures.addAll(procedures);
            }

            // A failed check or tasks without procedures leave the list empty, and no action is
            // offered.
            if (availableProcedures.size() > 0) {
                // The dialog command is adapted into a Swing Action so that the print action group
                // can hold it.
                return Optional.of(ActionUtilities.convertToSwingAction(new ShowPrintExportDialog(availableProcedures, actionContext)));
            }
        }

        return Optional.empty();
    }

    @Override
    public void addExtraTaskSelectClause(final RisTaskInstanceTypeInfo titi) {
        // Nothing to do

    }

    @Override
    public void addExtraProcedureSelectClause(final RequestedProcedureTypeInfo rpti) {
        // Nothing to do
    }
}
