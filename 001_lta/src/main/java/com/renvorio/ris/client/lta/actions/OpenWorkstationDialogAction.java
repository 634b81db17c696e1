/*
 * Action that opens the workstation setup dialog for the desktop named by the form system
 * property, holding the workspace in configuration mode while it is open. The constructor reads
 * the property once and sets the action's condition from the PERM15 check. shouldBeEnabled further
 * requires that desktop to be supported and not the configurator desktop. actionPerformed saves
 * the current workspace mode, switches to ConfigWorkspaceMode, runs the dialog, then restores the
 * saved mode.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.controller.WorkspaceMode;
import com.renvorio.ris.client.lta.workstation.controller.WorkstationSetupController;
import com.renvorio.ris.client.platform.ui.config.ICanvasDependingAction;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class OpenWorkstationDialogAction extends ICanvasDependingAction {
    private static final Logger log = Logger.getLogger(OpenWorkstationDialogAction.class);
    /**
     * Read once at construction; System.getProperty gives null when the property is unset.
     */
    private final String desktopCode;

    public OpenWorkstationDialogAction() {
        this.desktopCode = System.getProperty("form");
        checkRole();
    }

    private void checkRole() {
        // The condition is true unless the checker reports PERM15 as always denied.
        this.condition().set(!AccessControlChecker.getInstance().isAlwaysDenied("PERM15"));
    }

    protected boolean shouldBeEnabled() {

        // equals is called on the configurator's code, so a null desktopCode compares as not equal
        // here rather than failing.
        return OptionsMainKey.isDesktopSupported(this.desktopCode)
                && !OptionsMainKey.Configurator
                        .getDesktopCode().equals( this.desktopCode );
    }

    public void actionPerformed(ActionEvent e) {

        IWorkspaceController workspaceController = getWorkspaceController();
        // This default is only a starting value; with no workspace controller the method does
        // nothing at all.
        WorkspaceMode oldWorkspaceMode = new WorkspaceMode.DefaultWorkspaceMode();
        if (workspaceController != null) {
            oldWorkspaceMode = workspaceController.mode().get();
            // If another object already holds the lock, the dialog is not opened and the mode is
            // left as it was.
            if (oldWorkspaceMode.getLockedBy() != null) {
                log.error("Workspace has been locked by other object!!"
                        + "OpenOptionsDialogAction can't lock the Workspace!");
                return;
            }
            //lock Workspace while the dialog is open
            workspaceController.mode().set(new WorkspaceMode.ConfigWorkspaceMode());

            // The saved mode is put back only after this call returns.
            WorkstationSetupController.openForCurrentDesktop(this.desktopCode);

            workspaceController.mode().set(oldWorkspaceMode);
        }
    }
}
