package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.workspace.legacy.LegacyAction;

/**
 * Common base class of all actions that act on the list area
 */
public abstract class ListAreaAction extends LegacyAction {

    /**
     * Set by the constructor and read directly by subclasses such as OpenAction.
     */
    protected IListAreaActionDataProvider dataProvider;

    public ListAreaAction(IListAreaActionDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public IListAreaActionDataProvider getDataProvider() {
        return dataProvider;
    }

}
