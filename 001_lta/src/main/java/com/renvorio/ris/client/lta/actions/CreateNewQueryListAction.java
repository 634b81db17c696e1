/*
 * Starts creating a new query list through the shared ActivitiesOverviewsController and registers
 * itself with that controller on construction. Its condition holds unless the access checker
 * always denies key PERM18. Enablement requires the selected activity overview to be personal.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;

import java.awt.event.ActionEvent;

/**
 * Creates a personal query list.
 */
public class CreateNewQueryListAction extends ListAreaDependingAction {

    public CreateNewQueryListAction() {
        checkAccessControl();
        ActivitiesOverviewsController.getInstance().setCreateNewListAction(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivitiesOverviewsController.getInstance().startCreationOfNewList();
    }

    private void checkAccessControl() {
        condition().set(!AccessControlChecker.getInstance().isAlwaysDenied("PERM18"));
    }

    /**
     * Replaces the base check entirely, so list-area visibility plays no part.
     */
    @Override
    protected boolean shouldBeEnabled() {
        return ActivitiesOverviewsController.getInstance().isSelectedActivityOverviewPersonal();
    }

    public void resetEnabled() {
        this.enabled().set(this.shouldBeEnabled());
    }

}
