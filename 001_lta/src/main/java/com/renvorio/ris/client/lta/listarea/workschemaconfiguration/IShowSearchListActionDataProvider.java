package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

/**
 * The <code>IShowSearchListActionDataProvider</code> provides the search list
 * to be shown.
 */
public interface IShowSearchListActionDataProvider
{
    /**
     * Gets the search list to be shown.
     * 
     * @return the search list to be shown
     */
    public ISearchList getSearchListToShow();
}
