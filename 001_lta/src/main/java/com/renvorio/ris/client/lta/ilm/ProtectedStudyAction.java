/*
 * Toggles whether a study is protected. A subclass supplies the study. When the action fires on an
 * unprotected study, it opens the shared modal dialog to ask for a reason and then protects it. On
 * a protected study it unprotects it without asking. The service call runs in a SwingWorker. On
 * success, the returned procedure is pushed into the text-area cache, and the enabled state is
 * then recomputed.
 */
package com.renvorio.ris.client.lta.ilm;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingWorker;

/**
 * Action to toggle the protect status of a study and open a dialog asking for the reason if required.
 */

public abstract class ProtectedStudyAction extends HapAction {

    /**
     * The shared singleton controller that owns the reason dialog and its model.
     */
    private ProtectedStudyController protectedStudyController;

    public ProtectedStudyAction() {

        putValue("identifier", "protectedStudy");
        putValue(Action.NAME, Messages.ProtectedStudy_name);

        this.protectedStudyController = ProtectedStudyController.getInstance();

        // Sets the initial enabled state. This calls the subclass's getRequestedProcedure and any
        // update override before the subclass's own fields are initialized.
        update();
    }

    protected abstract RequestedProcedure getRequestedProcedure();

    public void update() {

        RequestedProcedure rp = getRequestedProcedure();

        // Because && short-circuits, hasPermission only runs when rp is non-null. External
        // procedures are never toggled.
        setEnabled(rp != null && !rp.isExternal() && hasPermission());
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        final RequestedProcedure rp = getRequestedProcedure();

        // Disabling blocks repeated clicks while the background call runs; update in done
        // re-enables it.
        setEnabled(false);

        new SwingWorker<RequestedProcedure, Object>() {

            @Override
            protected RequestedProcedure doInBackground() throws Exception {

                ProtectedStudyCommand protectedStudyCommand = new ProtectedStudyCommand();

                // No protect details means the study is not yet protected. A null reason after the
                // modal dialog closes means the user cancelled, and null is returned with no
                // service call.
                if (rp.getILMDetailsProtectStudy() == null) {
                    ProtectedStudyAction.this.protectedStudyController.showDialog();
                    String reason = ProtectedStudyAction.this.protectedStudyController.getProtectedStudyModel().getReason();

                    if (reason != null) {
                        return protectedStudyCommand.protectStudy(rp, reason);
                    }
                } else {
                    return protectedStudyCommand.unprotectStudy(rp);
                }

                return null;
            }

            @Override
            protected void done() {

                try {
                    // A null result means nothing changed, so the cache is left alone.
                    if (get() != null) {
                        // update the cache

                        DataAccessServiceWithCaching.getInstance(getCacheName(), getProviderCode()).getCachedInstance(
                                get());
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                } finally {
                    // Runs even when get() fails, so the enabled state always matches the current
                    // protect state and permission.
                    update();
                }
            }

        }.execute();
    }

    /**
     * The cache name and provider code select which cached data service receives the updated
     * procedure.
     */
    protected String getCacheName() {
        return "TextArea";
    }

    protected String getProviderCode() {
        return getRequestedProcedure() == null ? null : getRequestedProcedure().getProviderCode();
    }

    /**
     * The right that is checked depends on the current state: PERM93 for protecting an unprotected
     * study, PERM94 for unprotecting one.
     */
    private boolean hasPermission() {
        RequestedProcedure rp = getRequestedProcedure();

        if (rp.getILMDetailsProtectStudy() == null) {
            return AccessControlChecker.getInstance().isAlwaysAllowed("PERM93");
        }
        return AccessControlChecker.getInstance().isAlwaysAllowed("PERM94");
    }

}
