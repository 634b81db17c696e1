/*
 * Presents as one task list the active query lists of one WorkschemaCategory whose include flag is
 * set. Its content is the de-duplicated union of those lists' result objects. Its query merges
 * their restriction conjunctions into one disjunction on the first qualifying list's query
 * definition. Two observers drive refreshes: one on the category's query lists re-enables content
 * updates, and one on each list's include flag disables them. Both set listContentHasChanged true
 * and then false. updateListContentAsynchronous defers the rebuild to the Swing event thread.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.model.query.ListLabelHelper;
import com.renvorio.ris.client.platform.model.query.QueryDefinition;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ICategory;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ISearchListNotificationListener;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ListAreaNotificationMessage;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.IAdapterFactory;

public class CompositeList implements ISearchList, Serializable {

    /**
     * Notified in registration order by fireNotificationListeners.
     */
    private final List<ISearchListNotificationListener> notificationListeners = new ArrayList<>();

    private final XString label = new XString();
    private final XObject<QueryResults> listContent = new XObject<>();
    private final XObserver queryListsObserver;
    private final XObserver includeInCompositeListObserver;
    private final XBoolean listContentHasChanged = new XBoolean(false);
    private IAdapterFactory adapterFactory;
    /**
     * Gates both updateListContent and updateListContentAsynchronous; while false, content is left
     * as it is.
     */
    private boolean ok2UpdateListContent = true;
    private WorkschemaCategory myCategory;

    /**
     * Order matters here. The empty QueryResults ensures getListContent is never null before the
     * first rebuild. Include-flag observers attach only to lists present now, and the first
     * rebuild is queued last, once the observers exist.
     */
    public CompositeList(WorkschemaCategory workschemaCategory, String label) {
        super();
        setLabel(label);
        setListContent(new QueryResults());
        myCategory = workschemaCategory;
        includeInCompositeListObserver = new XObserver() {
            @Override
            public void update(XObservable observable, Object oldValue, int event) {
                // An include-flag change turns content rebuilding off until a query-list change
                // turns it back on.
                setUpdateListContent(false);
                listContentHasChanged.set(true);
                listContentHasChanged.set(false);
            }
        };
        queryListsObserver = new XObserver() {
            @Override
            public void update(XObservable observable, Object oldValue, int event) {
                // Any change to the category's query lists re-enables rebuilding. It does not
                // itself run updateListContent.
                setUpdateListContent(true);
                listContentHasChanged.set(true);
                listContentHasChanged.set(false);
            }
        };
        {
            // react to changes of the category's query lists
            myCategory.queryLists().addObserver(queryListsObserver);
        }
        setIncludeInCompositeListObserver();
        updateListContentAsynchronous();
    }

    @Override
    public String getLabel() {
        return label.get();
    }

    public void setLabel(String label) {
        this.label.set(label);
    }

    /**
     * The label doubles as the identifier, so two composite lists with equal labels share one
     * identifier.
     */
    @Override
    public String getIdentifier() {
        return getLabel();
    }

    public XString label() {
        return label;
    }

    /**
     * setAdapterFactory must be called first; with no factory set this call fails with a
     * NullPointerException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object getAdapter(Class adapter) {
        return adapterFactory.getAdapter(this, adapter);
    }

    @Override
    public void setAdapterFactory(IAdapterFactory factory) {
        adapterFactory = factory;
    }

    @Override
    public XObject<QueryResults> listContent() {
        return listContent;
    }

    @Override
    public QueryResults getListContent() {
        return listContent.get();
    }

    private void setListContent(QueryResults listContent) {
        this.listContent.set(listContent);
    }

    /**
     * Safe to call repeatedly because the contains check prevents attaching the observer twice. A
     * null list copy makes it a no-op, and lists with no include flag are skipped.
     */
    public void setIncludeInCompositeListObserver() {
        List<QueryList> allLists = myCategory.getQueryListsCopy();

        if (allLists == null)
            return;

        for (QueryList list : allLists) {
            if (myCategory.includeInCompositeList(list) != null)
                if (!myCategory.includeInCompositeList(list).getObservers().contains(includeInCompositeListObserver))
                    myCategory.includeInCompositeList(list).addObserver(includeInCompositeListObserver);
        }
    }

    public XObserver getIncludeInCompositeListObserver() {
        return includeInCompositeListObserver;
    }

    /**
     * Marks the content as changed immediately. updateListContent, running later on the event
     * thread, resets the mark to false.
     */
    private void updateListContentAsynchronous() {
        if (!ok2UpdateListContent)
            return;

        listContentHasChanged.set(true);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateListContent();
            }
        });
    }

    public XBoolean listContentHasChanged() {
        return listContentHasChanged;
    }

    public void setUpdateListContent(boolean value) {
        ok2UpdateListContent = value;
    }

    public void updateListContent() {

        if (!ok2UpdateListContent)
            return;

        // Cleared before the rebuild starts, so the flag reads false while and after the content
        // is rebuilt.
        listContentHasChanged.set(false);

        // Collection should not allow duplicates
        Set<Object> tempList = new LinkedHashSet<Object>();
        List<QueryList> allIncludedLists = getIncludedQueryLists(true);
        for (QueryList list : allIncludedLists) {
            // Make sure to load all results
            list.getListContent().getResultCount();
            tempList.addAll(list.getListContent().getResultList());
        }

        // Update list results getListContent
        getListContent().setResultList(tempList);
    }

    public List<QueryList> getIncludedQueryLists() {
        return getIncludedQueryLists(false);
    }

    /**
     * A list is included only if its include flag for the given current argument is non-null and
     * true and the list is active. The no-argument overload passes false.
     */
    public List<QueryList> getIncludedQueryLists(boolean current) {
        List<QueryList> includedLists = new ArrayList<QueryList>();
        ListModel<QueryList> allLists = new ListModel<>();

        allLists.addAll(myCategory.getQueryListsCopy());

        // Populate the list
        for (QueryList list : allLists) {
            XBoolean includedInCompositeList = myCategory.includeInCompositeList(list, current);
            if (includedInCompositeList != null) {
                if (includedInCompositeList.get() && list.isActive())
                    includedLists.add(list);
            }
        }

        return includedLists;
    }

    public WorkschemaCategory getCategory() {
        return myCategory;
    }

    /**
     * The argument must be a WorkschemaCategory, or the cast throws ClassCastException.
     */
    public void setCategory(ICategory workschemaCategory) {
        myCategory = (WorkschemaCategory) workschemaCategory;
    }

    public String getNrOfResultsLabel() {
        return ListLabelHelper.INSTANCE.createLabel(this);
    }

    @Override
    public ListContentType getListContentType() {
        return ListContentType.TASKS;
    }

    @Override
    public QueryListType getListType() {
        return QueryListType.TASKLIST;
    }

    /**
     * Skips any list that is inactive, not included, or lacks a query instance with bindings. For
     * example, qualifying lists A with conjunctions [a1] and B with [b1, b2] give the disjunction
     * [a1, b1, b2] on A's query definition.
     */
    @Override
    public QueryInstance getQueryInstance() {
        QueryInstance compositeListQueryInstance = null;
        List<RestrictionConjunction> mergedRestrictionDisjunction = new ArrayList<RestrictionConjunction>();

        // A null category gives an empty list, so the method falls through to the empty task list
        // query below.
        List<QueryList> queryLists = (getCategory() != null ? getCategory().getQueryListsCopy() : new ArrayList<>());

        for (QueryList sublist : queryLists) {
            // determine if the query list is included in the composite list
            XBoolean includedInCompositeList = getCategory().includeInCompositeList(sublist);

            if (!sublist.isActive() || includedInCompositeList == null || !includedInCompositeList.get()
                    || sublist.getQueryInstance() == null || !sublist.getQueryInstance().hasBindings())
                continue;

            if (compositeListQueryInstance == null)
                compositeListQueryInstance = new QueryInstance(sublist.getQueryInstance().getQueryDefinition());

            if (sublist.getQueryInstance().hasBindings()) {
                mergedRestrictionDisjunction.addAll(sublist.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions());
            }
        }

        // With no qualifying list, the current content is also reset to zero counts and an empty
        // result list before the empty query is returned.
        if (compositeListQueryInstance == null) {
            getListContent().setResultCount(0L);
            getListContent().setSTATResultCount(0L);
            getListContent().setResultList(new ArrayList<Object>());
            // nothing is included: return a valid, empty task list query instance
            return new QueryInstance(QueryDefinition.getQueryDefinition(QueryListType.TASKLIST.getQueryDefinitionName()));
        }

        compositeListQueryInstance.setRestrictionDisjunction(new RestrictionDisjunction(mergedRestrictionDisjunction));

        return compositeListQueryInstance;
    }

    /**
     * Returns a new XObject holding the system search location on every call, so changes to one
     * returned instance are not seen by the next caller.
     */
    @Override
    public XObject<SearchLocation> searchLocation() {
        return new XObject<SearchLocation>(SearchLocationManager.getSystemSearchLocation());
    }

    /**
     * Both arguments are ignored; the query is always derived from the included lists in
     * getQueryInstance.
     */
    @Override
    public void setQueryInstance(QueryInstance queryInstance, QueryListType listType) {
    }

    @Override
    public Boolean getNotificationEnabled() {
        return true;
    }

    @Override
    public void addNotificationListener(ISearchListNotificationListener l) {
        notificationListeners.add(l);
    }

    @Override
    public void fireNotificationListeners(ListAreaNotificationMessage msg) {
        // Each message decides how to treat a listener through its own process method.
        for (ISearchListNotificationListener l : notificationListeners) {
            msg.process(l);
        }
    }

    @Override
    public void removeNotificationListener(ISearchListNotificationListener l) {
        notificationListeners.remove(l);
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public boolean isRemoveEnabled() {
        return false;
    }


}
