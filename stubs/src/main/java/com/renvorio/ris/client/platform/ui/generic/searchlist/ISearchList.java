/* Stand-in for the host platform's list that the list and search areas show: its query, content and notifications. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterFactory;

import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ISearchListNotificationListener;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ListAreaNotificationMessage;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

public interface ISearchList extends IAdaptable {

	String getLabel();

	String getIdentifier();

	void setAdapterFactory(IAdapterFactory factory);

	ListContentType getListContentType();

	QueryListType getListType();

	QueryInstance getQueryInstance();

	void setQueryInstance(QueryInstance queryInstance, QueryListType listType);

	XObject<QueryResults> listContent();

	QueryResults getListContent();

	XObject<SearchLocation> searchLocation();

	boolean isRemote();

	/** The code of the provider (remote system) the list's objects come from; null for local lists. */
	default String getProviderCode() {
		return null;
	}

	boolean isRemoveEnabled();

	Boolean getNotificationEnabled();

	void addNotificationListener(ISearchListNotificationListener listener);

	void removeNotificationListener(ISearchListNotificationListener listener);

	void fireNotificationListeners(ListAreaNotificationMessage message);
}
