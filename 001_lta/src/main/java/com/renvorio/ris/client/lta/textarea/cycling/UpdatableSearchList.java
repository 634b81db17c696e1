/*
 * Wraps another search list so that cycling runs over a replaceable set of objects while every
 * other property, query and notification call goes to the wrapped list. The constructor and
 * setContent each put the given collection into a new QueryResults and set it on the listContent
 * holder. getAdapter answers with the wrapper first and only then asks the wrapped list.
 */
package com.renvorio.ris.client.lta.textarea.cycling;

import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ISearchListNotificationListener;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ListAreaNotificationMessage;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Collection;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * A list to cycle through that holds the objects of another list in the order the user sees them.
 * Everything but the content is the original list's; setContent updates the content.
 */
public class UpdatableSearchList implements ISearchList {

	private final ISearchList originalSearchList;
	/**
	 * Field initialisers run before the constructor body, so the setContent call there already has
	 * a holder to set.
	 */
	private final XObject<QueryResults> listContent = new XObject<>(new QueryResults());

	public UpdatableSearchList(ISearchList originalSearchList, Collection<?> content) {
		this.originalSearchList = originalSearchList;
		setContent(content);
	}

	public ISearchList getOriginalSearchList() {
		return originalSearchList;
	}

	/** Replaces the objects of this list. */
	public void setContent(Collection<?> content) {
		// A new QueryResults each time: the holder gets a new value through set, and a
		// QueryResults a caller took earlier from getListContent is not modified here.
		QueryResults results = new QueryResults();
		results.setResultList(content);
		listContent.set(results);
	}

	@Override
	public XObject<QueryResults> listContent() {
		// Returns the holder itself, not its value; getListContent reads the value currently set
		// in it.
		return listContent;
	}

	@Override
	public QueryResults getListContent() {
		return listContent.get();
	}

	@Override
	public String getLabel() {
		return originalSearchList.getLabel();
	}

	@Override
	public String getIdentifier() {
		return originalSearchList.getIdentifier();
	}

	@Override
	public void setAdapterFactory(IAdapterFactory factory) {
		// The factory goes to the original list; this wrapper reaches it only through the
		// getAdapter fallback.
		originalSearchList.setAdapterFactory(factory);
	}

	@Override
	public ListContentType getListContentType() {
		return originalSearchList.getListContentType();
	}

	@Override
	public QueryListType getListType() {
		return originalSearchList.getListType();
	}

	@Override
	public QueryInstance getQueryInstance() {
		return originalSearchList.getQueryInstance();
	}

	@Override
	public void setQueryInstance(QueryInstance queryInstance, QueryListType listType) {
		// Changes only the original list's query; the content of this list stays as it is until
		// setContent replaces it.
		originalSearchList.setQueryInstance(queryInstance, listType);
	}

	@Override
	public XObject<SearchLocation> searchLocation() {
		return originalSearchList.searchLocation();
	}

	@Override
	public boolean isRemote() {
		return originalSearchList.isRemote();
	}

	@Override
	public String getProviderCode() {
		return originalSearchList.getProviderCode();
	}

	@Override
	public boolean isRemoveEnabled() {
		return originalSearchList.isRemoveEnabled();
	}

	@Override
	public Boolean getNotificationEnabled() {
		return originalSearchList.getNotificationEnabled();
	}

	@Override
	public void addNotificationListener(ISearchListNotificationListener listener) {
		// Listeners are kept by the original list, so the wrapper and the original share one set
		// of listeners and one notification path.
		originalSearchList.addNotificationListener(listener);
	}

	@Override
	public void removeNotificationListener(ISearchListNotificationListener listener) {
		originalSearchList.removeNotificationListener(listener);
	}

	@Override
	public void fireNotificationListeners(ListAreaNotificationMessage message) {
		originalSearchList.fireNotificationListeners(message);
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// The wrapper is checked first: asking for UpdatableSearchList or ISearchList returns this
		// wrapper, not the original; any other class falls through to the original list.
		if (adapter.isInstance(this)) {
			return adapter.cast(this);
		}
		return originalSearchList.getAdapter(adapter);
	}

	@Override
	public String toString() {
		// The label is the original list's, so a list labelled X prints as UpdatableSearchList[X].
		return "UpdatableSearchList[" + getLabel() + "]";
	}
}
