/*
 * Represents a Swing action that opens patient reconciliation for a fixed list of requested
 * procedures. The constructor keeps the studies and whether the context is a text area, sets the
 * label, tooltip and two icon sizes, and registers the action with the global event bus. When
 * invoked, it broadcasts a PreActionEvent and hands the studies to the ReconciliationController.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.integration;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.PreActionEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.ReconciliationController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class PatientReconciliationAction extends HapAction {
    
    /**
     * Stored under the "identifier" key; the list-content variant built by the provider appends
     * ".list" to it.
     */
    public static final String PATIENT_RECONCILIATION_ACTION_ID = "reconcilePatient";

    protected boolean usedInTextArea;
    
    protected List<RequestedProcedure> studies;
    
    public PatientReconciliationAction(List<RequestedProcedure> studies, ActionContext actionContext) {
        this.studies = studies;
        this.usedInTextArea = actionContext.isTextArea();
        putValue("identifier", PATIENT_RECONCILIATION_ACTION_ID);
        putValue(Action.NAME, Messages.PatientReconciliationAction_title);
        putValue(Action.SHORT_DESCRIPTION, Messages.PatientReconciliationAction_tooltip);
        putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2459_fix-patient"));
        putValue(Action.LARGE_ICON_KEY,
                HapUIDefaults.getInstance().getIcon("2460_fix-patient-toolbar", IconSize.MEDIUM));
        AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
    }

    @Override
    public void setEnabled(boolean newValue) {
        // Outside a text area the requested value is ignored and the action stays enabled, so
        // setEnabled(false) still enables it there.
        if (usedInTextArea) {
            super.setEnabled(newValue);
        } else {
            super.setEnabled(true);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event goes out before the controller is fetched. The controller then gets the same
        // list reference given at construction, so later changes to that list are seen too.
        AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new PreActionEvent());
        ReconciliationController controller = AppContext.getCurrentContext().getController(ReconciliationController.class);
        controller.setData(studies);
        controller.initialize();
    }
}
