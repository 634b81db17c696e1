/*
 * Toolbar action that sends the desktop to the scheduling view, plus a nested Swing action that
 * navigates a workspace controller to a stored id. SchedulingAction gets its icon, id and tooltip
 * through the static initSchedulingAction. performAction checks the scheduling license before
 * navigating. ReturnToPreviousNavigationAction keeps the controller and id given at construction
 * and calls navigate with them on each activation.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.javafx.controller.SchedulingLicenseChecker;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SchedulingAction extends Action {


    public SchedulingAction() {
        super();
        initSchedulingAction(this);
    }

    /**
     * Public and static, so the same icon, id and tooltip can be applied to any Action instance,
     * not only this one.
     */
    public static void initSchedulingAction(Action action) {
        action.setIconPath("2500_agenda-toolbar");
        action.setId("schedulingAction");
        action.tooltip().set(Messages.SchedulingAction_0);
    }

    protected void performAction(Object source) {
        boolean hasLicense = SchedulingLicenseChecker.checkSchedulingLicense();
        // When the check returns false, no navigation takes place.
        if (!hasLicense) {
            return;
        }
        DesktopController.getInstance().navigate("SCHEDULING_GENERAL");
    }

    /**
     * Navigates the workspace back to the given navigation id.
     */
    public static class ReturnToPreviousNavigationAction extends AbstractAction {

        private static final long serialVersionUID = 3867781662537313987L;

        private final IWorkspaceController workspaceController;

        private final String currentNavigationID;

        public ReturnToPreviousNavigationAction(IWorkspaceController controller, final String currentNavigationID) {
            // The Return text passed to super is replaced at once by the localized text put under
            // Name.
            super("Return");
            putValue("Name", Messages.SchedulingAction_1);
            putValue("identifier", "ReturnToPreviousNavigationAction");
            putValue("SmallIcon", HapUIDefaults.getInstance().getIcon("331_one-page-back"));
            putValue("SwingLargeIconKey",
                    HapUIDefaults.getInstance().getIcon("2430_one-page-back-toolbar", IconSize.MEDIUM));
            this.currentNavigationID = currentNavigationID;
            this.workspaceController = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Always navigates to the id fixed at construction; the action records no history of
            // its own.
            workspaceController.navigate(this.currentNavigationID);
        }
    }

}
