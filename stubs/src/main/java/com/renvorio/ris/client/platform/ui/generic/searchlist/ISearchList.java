/* Stand-in for the host platform's list that the list and search areas show: its query, content and notifications. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

import org.eclipse.core.runtime.IAdapterFactory;

import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ISearchListNotificationListener;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ListAreaNotificationMessage;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

public interface ISearchList {

	String getLabel();

	String getIdentifier();

	Object getAdapter(Class adapter);

	void setAdapterFactory(IAdapterFactory factory);

	ListContentType getListContentType();

	QueryListType getListType();

	QueryInstance getQueryInstance();

	void setQueryInstance(QueryInstance queryInstance, QueryListType listType);

	XObject<QueryResults> listContent();

	QueryResults getListContent();

	boolean isRemote();

	boolean isRemoveEnabled();

	Boolean getNotificationEnabled();

	void addNotificationListener(ISearchListNotificationListener listener);

	void removeNotificationListener(ISearchListNotificationListener listener);

	void fireNotificationListeners(ListAreaNotificationMessage message);
}
