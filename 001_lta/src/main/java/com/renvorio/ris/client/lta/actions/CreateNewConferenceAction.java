/*
 * Starts creating a new conference through the shared ActivitiesOverviewsController and registers
 * itself with that controller on construction. Its condition holds unless the access checker
 * always denies key PERM69. It is enabled only while the selected activity overview is personal.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;

import java.awt.event.ActionEvent;

public class CreateNewConferenceAction extends ListAreaDependingAction {

    public CreateNewConferenceAction() {
        checkAccessControl();
        ActivitiesOverviewsController.getInstance().setCreateNewConferenceAction(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivitiesOverviewsController.getInstance().startCreationOfNewConference();
    }

    private void checkAccessControl() {
        condition().set(!AccessControlChecker.getInstance().isAlwaysDenied("PERM69"));
    }

    @Override
    protected boolean shouldBeEnabled() {
        return ActivitiesOverviewsController.getInstance().isSelectedActivityOverviewPersonal();
    }

    /**
     * Recomputes enabled from shouldBeEnabled, which ignores list-area visibility.
     */
    public void resetEnabled() {
        this.enabled().set(this.shouldBeEnabled());
    }
}
