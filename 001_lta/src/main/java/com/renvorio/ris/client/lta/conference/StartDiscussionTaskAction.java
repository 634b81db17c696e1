/*
 * Starts discussion tasks through the generic start-task action, adding conference checks around
 * it. canPerformActionOnAllTasks refuses the whole batch when any task is not a discussion, is
 * failed, completed, pending or in progress, or is already being processed, and records
 * CANNOT_HANDLE_TASK. performAction aborts from the list area when the conference session list has
 * changed, and otherwise closes other session sharing before delegating to the superclass. The
 * selection clause is widened so loaded tasks carry their conference label and presenter.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.command.TaskResult;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.StartTaskAction;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.State;

import java.util.List;

public class StartDiscussionTaskAction extends StartTaskAction {

    public StartDiscussionTaskAction(List<TaskInstance> tasks,
                                     ActionContext buttonAction) {
        super(tasks, buttonAction);
    }

    @Override
    protected boolean canPerformActionOnAllTasks() {

        // Only tasks not yet started qualify; a single excluded state or an in-flight task stops
        // the loop and rejects the whole batch.
        boolean result = true;
        for (TaskInstance taskInstance : tasks) {
            if (taskInstance.isDiscussion()) {
                if (

                        (State.Failed.equals(taskInstance.getState())
                                || State.Completed.equals(taskInstance.getState())
                                || State.Pending.equals(taskInstance.getState())
                                || State.InProgress.equals(taskInstance.getState())
                                || ProcessingContext.getInstance().isProcessing(taskInstance ))
                ) {
                    result = false;
                    break;
                }
            } else {
                result = false;
                break;
            }
        }

        if(!result) {
            // The inherited result field is set so the caller can tell why the action was refused.
            this.result = TaskResult.CANNOT_HANDLE_TASK;
            return false;
        }
        return true;

    }

    @Override
    public void performAction(Object source) {

        final DesktopController desktopController = DesktopController.getInstance();
        // Only the list area component is checked for a stale session list; there a change shows a
        // dialog and refreshes the list instead of starting, so the user acts on current
        // presenters.
        if(desktopController.getCurrentComponent().getKey().getIdentifier().equals("newlistarea")) {
            if(ConferenceSessionListPermissionUtil.isSessionListChanged()) {
                //pop up a dialog to say other one presents or session is closed
                HapOptionPaneWrapper.onConferenceSessionListChange();

                //refresh listarea
                ConferenceSessionListPermissionUtil.refreshListArea();
                return;
            }
        }

        //if there is conference session sharing, close it.
        ConferenceSessionListPermissionUtil.closeOtherSessionSharing();

        // Other session sharing is closed before the superclass starts the tasks.
        super.performAction(source);
    }

    @Override
    protected RisTaskInstanceTypeInfo getTaskSelectedClause() {
        // Both chains pass through the task's conference session link, the same link
        // StartDiscussionActionProvider reads in the text area, so the conference label and
        // presenter are loaded with the tasks.
        RisTaskInstanceTypeInfo typeInfo = super.getTaskSelectedClause();

        typeInfo.addTaskConferenceSessionLink().addConferenceSession().addConference().addLocalisableLabel();
        typeInfo.addTaskConferenceSessionLink().addConferenceSession().addPresenter();

        return typeInfo;
    }
}
