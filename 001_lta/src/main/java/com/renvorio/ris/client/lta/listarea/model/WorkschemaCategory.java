/*
 * Holds a work-schema category: its localisable label, an optional composite list and the ordered
 * links to its query lists. The stored link list (QUERYLISTS) is the source of truth. The
 * queryLists field is a cache of the QueryList each link points to, rebuilt only when the dirty
 * flag queryListLinksHaveChanged is set. A listener installed in the constructor sets that flag on
 * any add, remove or content change of the link list. Methods that change membership edit both the
 * link list and the cache, and the composite list is created lazily only once a non-empty
 * composite label exists.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.event.ListDataEvent;
import com.renvorio.hap.base.event.ListDataListener;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ICategory;
import com.renvorio.ris.common.services.ILocalisableService;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaCategoryTypeInfo;
import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

public class WorkschemaCategory extends DynamicClientModelObject implements ICategory {

	/**
	 * These labels are matched by getLocalisableByName and getLocalisableCompositeListByName to
	 * fixed string IDs; any other text becomes a new Localisable holding the raw text.
	 */
	public static final String MY_TASKS_LISTS_LABEL = "To do";
	public static final String MY_TASKS_LISTS_COMPOSITELIST_LABEL = "To do";
	public static final String OTHER_LISTS_LABEL = "Follow-up";
	public static final String CONFERENCES_LISTS_LABEL = "Conferences";
	public static final String REMOTE_LISTS_LABEL = "Remote";

	private static final long serialVersionUID = 1608453687259145233L;

	/**
	 * String IDs passed to the localisable service; a null lookup result falls back to a new
	 * Localisable holding the label text.
	 */
	private static final String MY_TASKS_LISTS_LABEL_DEFAULT_STRING_ID = "WORKSCHEMA_CATEGORY.LABEL_WSCUSTOMIZED_0";
	private static final String MY_TASKS_LISTS_COMPOSITELIST_LABEL_DEFAULT_STRING_ID = "WORKSCHEMA_CATEGORY.COMP_LABEL_WSCUSTOMIZED_0";
	private static final String OTHER_LISTS_LABEL_DEFAULT_STRING_ID = "WORKSCHEMA_CATEGORY.LABEL_WSCUSTOMIZED_1";
	private static final String CONFERENCES_LISTS_LABEL_DEFAULT_STRING_ID = "WORKSCHEMA_CATEGORY.LABEL_WSCUSTOMIZED_2";
	private static final String REMOTE_LISTS_LABEL_DEFAULT_STRING_ID = "WORKSCHEMA_CATEGORY.LABEL_WSCUSTOMIZED_3";

	/**
	 * Cache of the linked query lists. It stays null until the first getQueryLists call and after
	 * that keeps the same ListModel instance, refilled in place, so observers of the XObject stay
	 * attached.
	 */
	private final XObject<ListModel<QueryList>> queryLists = new XObject<ListModel<QueryList>>();

	// Composite list
	private CompositeList compositeList = null;

	/**
	 * Starts true so that the first access builds the cache; refreshQueryLists() and the link
	 * listener set it, and refreshQueryLists(list) clears it.
	 */
	private boolean queryListLinksHaveChanged = true;

	public WorkschemaCategory(String label, Boolean hasCompositeList) {
		this(label);
	}

	/**
	 * The Type constructor runs first, setting an empty label and installing the link listener,
	 * and then this label replaces the empty one.
	 */
	public WorkschemaCategory(String label) {
		this();
		setLocalisableCategoryLabel(label);
	}

	public WorkschemaCategory() {
		this(WorkschemaCategoryTypeInfo.MetaData.TYPE);
	}

	/**
	 * Setting an empty label first means the localisable label is present from construction on; an
	 * empty name matches no known label, so it becomes a new Localisable with name "".
	 */
	public WorkschemaCategory(Type type) {
		super(type);

		// Observe when a queryListLink has been added/removed
		setLocalisableCategoryLabel("");
		// The listener only marks the cache stale; the rebuild happens on the next queryLists() or
		// getQueryLists() call.
		queryListLinks().get().addListDataListener(new ListDataListener() {
			@Override
			public void contentsChanged(ListDataEvent e) {
				queryListLinksHaveChanged = true;
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				queryListLinksHaveChanged = true;
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {
				queryListLinksHaveChanged = true;
			}
		});
	}

	/**
	 * getLabel and label() read LOCALISEDCATEGORYLABEL, while setLabel writes
	 * LOCALISABLECATEGORYLABEL, so within this class a value set through setLabel is not read back
	 * by these two getters.
	 */
	@Override
	public String getLabel() {
		return getLocalisedCategoryLabel().getName();
	}

	@Override
	public void setLabel(String label) {
		setLocalisableCategoryLabel(label);
	}

	@Override
	public XString label() {
		return getLocalisedCategoryLabel().name();
	}

	public Localisable getLocalisableCategoryLabel() {
		return (Localisable) get(WorkschemaCategoryTypeInfo.MetaData.LOCALISABLECATEGORYLABEL);
	}

	public void setLocalisableCategoryLabel(Localisable categoryLabel) {
		set(WorkschemaCategoryTypeInfo.MetaData.LOCALISABLECATEGORYLABEL, categoryLabel);
	}

	/**
	 * Calls name.equals, so name must not be null. For example, "Follow-up" is looked up under
	 * WORKSCHEMA_CATEGORY.LABEL_WSCUSTOMIZED_1, while "Inbox" matches nothing and is stored as a
	 * new Localisable named "Inbox".
	 */
	public void setLocalisableCategoryLabel(String name) {
		Localisable localisable = getLocalisableByName(name);
		if (localisable == null) {
			localisable = new Localisable();
			localisable.setName(name);
		}
		setLocalisableCategoryLabel(localisable);
	}

	private Localisable getLocalisableByName(String name) {
		if (name.equals(MY_TASKS_LISTS_LABEL)) {
			return getLocalisableByStringID(MY_TASKS_LISTS_LABEL_DEFAULT_STRING_ID);
		} else if (name.equals(OTHER_LISTS_LABEL)) {
			return getLocalisableByStringID(OTHER_LISTS_LABEL_DEFAULT_STRING_ID);
		} else if (name.equals(CONFERENCES_LISTS_LABEL)) {
			return getLocalisableByStringID(CONFERENCES_LISTS_LABEL_DEFAULT_STRING_ID);
		} else if (name.equals(REMOTE_LISTS_LABEL)) {
			return getLocalisableByStringID(REMOTE_LISTS_LABEL_DEFAULT_STRING_ID);
		} else {
			return null;
		}
	}

	/**
	 * Asks the platform's ILocalisableService for a snapshot and unwraps its root object; a null
	 * snapshot returns null, so callers fall back to a fresh Localisable.
	 */
	private Localisable getLocalisableByStringID(String stringId) {
		Snapshot snapshot = JRisPlatform.getPlatform().getService(ILocalisableService.class)
				.getLocaliableByStringID(stringId);

		if (snapshot == null) {
			return null;
		} else {
			return (Localisable) DataAccessService.getRootObject(snapshot);
		}
	}

	public LocalisedName getLocalisedCategoryLabel() {
		return (LocalisedName) get(WorkschemaCategoryTypeInfo.MetaData.LOCALISEDCATEGORYLABEL);
	}

	/**
	 * Each call stores a new LocalisedName wrapping the given text through the observable
	 * property.
	 */
	public void setLocalisedCategoryLabel(String name) {
		localisedCategoryLabel().set(new LocalisedName(name), true);
	}

	public XObject<LocalisedName> localisedCategoryLabel() {
		return (XObject<LocalisedName>) getObservable(WorkschemaCategoryTypeInfo.MetaData.LOCALISEDCATEGORYLABEL);
	}

	// Composite list
	public CompositeList getCompositeList() {
		// The composite list is built once, on the first call after hasCompositeList becomes true,
		// named from the localised composite label if set and otherwise from the localisable one.
		// It is not rebuilt when the label changes later, and the method returns null while no
		// composite label exists.
		if (hasCompositeList() && compositeList == null) {
			if (getLocalisedCompositeListLabel() != null) {
				compositeList = new CompositeList(this, getLocalisedCompositeListLabel().getName());
			} else {
				compositeList = new CompositeList(this, getLocalisableCompositeListLabel().getName());
			}
		}

		return compositeList;
	}

	/**
	 * True only when the localisable exists and its name is non-null and non-empty.
	 */
	public Boolean hasCompositeList() {
		Localisable localisable = getLocalisableCompositeListLabel();
		if (localisable == null) {
			return Boolean.FALSE;
		}
		String compositeListLabel = localisable.getName();
		return (compositeListLabel != null && compositeListLabel.length() > 0);
	}

	public Localisable getLocalisableCompositeListLabel() {
		return (Localisable) get(WorkschemaCategoryTypeInfo.MetaData.LOCALISABLECOMPOSITELISTLABEL);
	}

	public void setLocalisableCompositeListLabel(Localisable compositeListLabel) {
		set(WorkschemaCategoryTypeInfo.MetaData.LOCALISABLECOMPOSITELISTLABEL, compositeListLabel);
	}

	/**
	 * Same fallback as the category label: "To do" uses the COMP_LABEL string ID, and a name equal
	 * to the Messages remote composite label is looked up with that same value as its string ID.
	 */
	public void setLocalisableCompositeListLabel(String name) {
		Localisable localisable = getLocalisableCompositeListByName(name);
		if (localisable == null) {
			localisable = new Localisable();
			localisable.setName(name);
		}
		setLocalisableCompositeListLabel(localisable);
	}

	private Localisable getLocalisableCompositeListByName(String name) {
		if (name.equals(MY_TASKS_LISTS_COMPOSITELIST_LABEL)) {
			return getLocalisableByStringID(MY_TASKS_LISTS_COMPOSITELIST_LABEL_DEFAULT_STRING_ID);
		} else if (name.equals(Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_COMPOSITELIST_LABEL)) {
			return getLocalisableByStringID(Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_COMPOSITELIST_LABEL);
		} else {
			return null;
		}
	}

	public LocalisedName getLocalisedCompositeListLabel() {
		return (LocalisedName) get(WorkschemaCategoryTypeInfo.MetaData.LOCALISEDCOMPOSITELISTLABEL);
	}

	public XObject<LocalisedName> localisedCompositeListLabel() {
		return (XObject<LocalisedName>) getObservable(WorkschemaCategoryTypeInfo.MetaData.LOCALISEDCOMPOSITELISTLABEL);
	}

	/**
	 * Rebuilds the cache when it is missing or stale and always returns the same XObject wrapper.
	 */
	public synchronized XObject<ListModel<QueryList>> queryLists() {
		if (queryLists.get() == null || queryListLinksHaveChanged) {
			getQueryLists();
		}
		return queryLists;
	}

	/**
	 * An immutable copy lets callers iterate while the live model is changed; updateQueryListOrder
	 * relies on this.
	 */
	public synchronized List<QueryList> getQueryListsCopy() {
		return ImmutableList.copyOf(getQueryLists());
	}

	/**
	 * The first call creates and publishes the model; later calls refill the existing model so
	 * listeners are kept.
	 */
	private synchronized ListModel<QueryList> getQueryLists() {
		if (queryLists.get() == null) {
			ListModel<QueryList> list = new ListModel<QueryList>();
			refreshQueryLists(list);
			queryLists.set(list);
		} else if (queryListLinksHaveChanged) {
			refreshQueryLists(queryLists.get());
		}

		return queryLists.get();
	}

	public synchronized void refreshQueryLists() {
		queryListLinksHaveChanged = true;
		getQueryLists();
	}

	/**
	 * Collects the lists into a temporary model and swaps the contents in one replace call,
	 * keeping link order. It clears the dirty flag and relies on synchronized callers.
	 */
	private void refreshQueryLists(ListModel<QueryList> list) {
		ListModel<QueryList> templist = new ListModel<QueryList>();
		for (WorkschemaCategoryQueryListLink wscql : getQueryListLinks()) {
			QueryList nextList = wscql.getQueryList();
			if (nextList instanceof Conference) {
			}
			templist.addElement(nextList);
		}
		list.replace(templist);
		queryListLinksHaveChanged = false;
	}

	public XBoolean includeInCompositeList(QueryList list) {
		return includeInCompositeList(list, false);
	}

	/**
	 * With currently=true it returns a fresh XBoolean holding the link's currentInclude value,
	 * detached from the model; otherwise it returns the link's live observable. It returns a new
	 * false when there is no composite list or no link for the list.
	 */
	public XBoolean includeInCompositeList(QueryList list, boolean currently) {
		if (!hasCompositeList()) {
			return new XBoolean(false);
		}

		WorkschemaCategoryQueryListLink wscql = getWorkschemaCategoryQueryListLink(list);

		if (wscql != null) {
			if (currently) {
				return new XBoolean(wscql.getCurrentInclude());
			} else {
				return wscql.includeInCompositeList();
			}
		}

		return new XBoolean(false);
	}

	/**
	 * Linear scan using QueryList.equalsTo; the first matching link wins and null means there is
	 * no link.
	 */
	public WorkschemaCategoryQueryListLink getWorkschemaCategoryQueryListLink(QueryList list) {
		for (WorkschemaCategoryQueryListLink wscql : getQueryListLinks()) {
			if (wscql.getQueryList().equalsTo(list)) {
				return wscql;
			}
		}

		return null;
	}

	public synchronized void removeQueryLists(List queryLists) {
		for (Object querylist : queryLists) {
			removeQueryList((QueryList) querylist);
		}

	}

	/**
	 * Removing the link also fires the link listener, so the cache is marked stale and rebuilt
	 * from the remaining links on the next access. The composite observer is detached only when a
	 * composite list exists, because getCompositeList returns null otherwise.
	 */
	public synchronized void removeQueryList(QueryList list) {
		WorkschemaCategoryQueryListLink objectToBeRemoved = getWorkschemaCategoryQueryListLink(list);

		if (objectToBeRemoved != null) {
			getQueryLists().removeElement(list);

			getQueryListLinks().removeElement(objectToBeRemoved);

			// Remove reference to include/exclude in composite list toggle listener
			if (hasCompositeList()) {
				objectToBeRemoved.includeInCompositeList().removeObserver(getCompositeList().getIncludeInCompositeListObserver());
			}
		} else if (getQueryLists().contains(list)) {
			// list without a link: only remove it from the displayed lists
			getQueryLists().removeElement(list);
		}
	}

	/**
	 * Same steps as removeQueryList, but driven by the links, so no equalsTo lookup is needed.
	 */
	public synchronized void removeQueryListLinks(List<WorkschemaCategoryQueryListLink> queryListLinks) {
		for (WorkschemaCategoryQueryListLink queryListLink : queryListLinks) {
			getQueryLists().removeElement(queryListLink.getQueryList());
			getQueryListLinks().removeElement(queryListLink);

			// Remove reference to include/exclude in composite list toggle listener
			if (hasCompositeList()) {
				queryListLink.includeInCompositeList().removeObserver(getCompositeList().getIncludeInCompositeListObserver());
			}
		}
	}

	/**
	 * The cache size equals the link count once the cache is fresh, so this appends at the end.
	 */
	public synchronized void addQueryList(QueryList queryList) {
		addQueryList(getQueryLists().getSize(), queryList);
	}

	/**
	 * New links start with include-in-composite set to true. The index refers to the link list,
	 * and the forced refresh rebuilds the cache in the new order.
	 */
	public synchronized void addQueryList(int index, QueryList queryList) {
		WorkschemaCategoryQueryListLink workschemaCategoryQueryListLink = new WorkschemaCategoryQueryListLink();

		workschemaCategoryQueryListLink.setQueryList(queryList);

		workschemaCategoryQueryListLink.includeInCompositeList().init(true);

		getQueryListLinks().addElement(index, workschemaCategoryQueryListLink);
		refreshQueryLists(); // Force refresh...
	}

	/**
	 * Swaps the element in the cache only; the link list is untouched, so the next rebuild brings
	 * back the linked object. It returns silently when no equal list is cached.
	 */
	public synchronized void replace(QueryList list) {

		QueryList sameList = null;

		for (QueryList queryList : getQueryLists()) {
			if (list.equalsTo(queryList)) {
				sameList = queryList;
				break;
			}
		}

		if (sameList == null)
			return;

		getQueryLists().replaceElement(getQueryLists().indexOf(sameList), list);
	}

	/**
	 * Takes the cache order as the target and moves links to match it. Example: cache [B, A] and
	 * links [A, B]; B's link sits at 1 instead of 0, so it is removed and reinserted at 0, giving
	 * [B, A]; A is then at 1, which matches, so it stays.
	 */
	public synchronized void updateQueryListOrder() {
		List<QueryList> queryLists = getQueryListsCopy();

		Iterator<QueryList> queryListIterator = queryLists.iterator();
		while (queryListIterator.hasNext()) {
			QueryList list = queryListIterator.next();

			WorkschemaCategoryQueryListLink objectToBeMoved = getWorkschemaCategoryQueryListLink(list);

			if (objectToBeMoved != null) {
				if (!(getQueryListLinks().indexOf(objectToBeMoved).equals(queryLists.indexOf(list)))) {
					getQueryListLinks().removeElement(objectToBeMoved);
					getQueryListLinks().addElement(queryLists.indexOf(list), objectToBeMoved);
				}
			}
		}

		refreshQueryLists(); // Force refresh...
	}

	public Workschema getWorkschema() {
		return (Workschema) get(WorkschemaCategoryTypeInfo.MetaData.WORKSCHEMA);
	}

	public void setWorkschema(Workschema workschema) {
		set(WorkschemaCategoryTypeInfo.MetaData.WORKSCHEMA, workschema);
	}

	public XObject<Workschema> workschema() {
		return (XObject<Workschema>) getObservable(WorkschemaCategoryTypeInfo.MetaData.WORKSCHEMA);
	}

	public ListModel<WorkschemaCategoryQueryListLink> getQueryListLinks() {
		return getListModel(WorkschemaCategoryTypeInfo.MetaData.QUERYLISTS);
	}

	public XObject<ListModel<WorkschemaCategoryQueryListLink>> queryListLinks() {
		return (XObject<ListModel<WorkschemaCategoryQueryListLink>>) getObservable(
				WorkschemaCategoryTypeInfo.MetaData.QUERYLISTS);
	}

	/**
	 * Reads the stored links directly rather than the cache; true if any linked list is remote,
	 * false for no links.
	 */
	public boolean isRemote() {
		List<WorkschemaCategoryQueryListLink> listLinks = getList(WorkschemaCategoryTypeInfo.MetaData.QUERYLISTS);
		return listLinks.stream().anyMatch(ll -> ll.getQueryList().isRemote());
	}

}
