/* Stand-in for the host platform's generic search integration (IListAreaModel), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.beans.PropertyChangeListener;

import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * State of a list area that the selection aware controllers follow; property "visible" is bound.
 */
public interface IListAreaModel {

	ISearchList getDomainModel();

	ListContentType getContentType();

	boolean isSearchList();

	boolean isVisible();

	void setVisible(boolean visible);

	boolean isLeftPaneVisible();

	void setLeftPaneVisible(boolean leftPaneVisible);

	boolean isTableConfigOpen();

	void setTableConfigOpen(boolean tableConfigOpen);

	SearchLocation getSearchLocation();

	void setSearchLocation(SearchLocation searchLocation);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
