package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

/**
 * Provides all interactions with the listarea which are necessary to define actions
 */
public interface IListAreaActionDataProvider extends ActionDataProvider {
    /**
     * Observable flag telling whether the current list has any items.
     */
    XBoolean itemsAvailableInCurrentList();

    /**
     * Observable selection flag; OpenAction uses it as its enabling condition.
     */
    XBoolean objectSelected();

    Table getDisplayingTable();

    /**
     * Determines if the given {@link ISearchList} is an adhoc {@link ISearchList} or not. An adhoc list is a list that is built and added dynamically.
     */
    boolean isAdhocSearchList(ISearchList searchList);

    /**
     * Returns true if the list is currently filtered
     */
    boolean isFiltered();

    /**
     * Refresh the current list
     */
    void refresh();

}
