package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.hap.ext.mvp.AbstractControllerContext;

/**
 * Controller context that shows the {@link ReconciliationController} when it is activated.
 */
public class ReconciliationControllerContext extends AbstractControllerContext {

    /**
     * Only a ReconciliationController is shown. Returning false leaves any other controller
     * unactivated by this context.
     */
    protected boolean tryActivate(Object sourceController, Object otherController) {
        if (otherController instanceof ReconciliationController) {
            ((ReconciliationController) otherController).show();
            return true;
        }
        return false;
    }
}
