/*
 * Client model of a saved query list. Most properties sit in the dynamic model's slots keyed by
 * QueryListTypeInfo metadata, with typed getters, setters and observable accessors over them.
 * Results, auto-refresh unit, edit flag, area, publisher name and listeners live in plain fields.
 * changeListType applies per-type notification and auto-refresh defaults and, for local lists,
 * creates or switches the query definition to match the type. A list is remote when its provider
 * code is non-empty: remote lists skip query-definition handling, compare by remote list id in
 * equalsTo, and show a publisher or provider suffix after their label.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XLong;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.model.query.ListLabelHelper;
import com.renvorio.ris.client.platform.model.query.QueryDefinition;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ISearchListNotificationListener;
import com.renvorio.ris.client.platform.ui.generic.searchlist.notification.ListAreaNotificationMessage;
import com.renvorio.ris.common.typeinfo.ris.QueryListTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 *
 * Client model of a query list, with client specific methods.
 *
 */
public class QueryList extends DynamicClientModelObject implements ISearchList, Cloneable
{

	/**
	 * Set through setAdapterFactory; getAdapter dereferences it, so it must be set before any
	 * adapter is requested.
	 */
	private IAdapterFactory adapterFactory;

	/**
	 * Insertion-ordered and allows duplicates; each added copy is notified, and remove drops only
	 * the first matching one.
	 */
	private final List<ISearchListNotificationListener> notificationListeners = new ArrayList<ISearchListNotificationListener>();
	/**
	 * Held in a plain field rather than a metadata slot, and clone does not copy it; it has no
	 * setter, so writes go through the observable.
	 */
	private final XString autoRefreshUnit = new XString();
	/**
	 * Every constructor reaches the Type constructor, so this always starts as an empty
	 * QueryResults rather than null.
	 */
	private final XObject<QueryResults> listContent = new XObject<QueryResults>();
	private final XBoolean isBeingEdited = new XBoolean(false);
	/**
	 * When set, publisherName takes precedence over the provider code in the label suffix.
	 */
	private String area;
	private String publisherName;

	public QueryList()
	{
		this(QueryListTypeInfo.MetaData.TYPE);
	}

	public QueryList(final Type type)
	{
		super(type);
		setListContent(new QueryResults());
	}

	/**
	 * Sets both the localisable and the localised label, then marks the list active.
	 * changeListType runs last so it can create the query instance for the type.
	 */
	public QueryList(final QueryListType listType, final String label)
	{
		this();
		setLabel(label);
		setLocalisedLabel(label);
		setActive(true);
		changeListType(listType);
	}

	public QueryList(final QueryListType listType)
	{
		this(listType, com.renvorio.ris.client.lta.listarea.controller.Messages.QUERYLIST_DEFAULT_NEW_LABEL);
	}

	/**
	 * Does not call changeListType, so no list type defaults or query instance are applied here.
	 */
	public QueryList(final String name, final String label)
	{
		this();
		setActive(true);
		setLocalisedLabel(label);
		setLabel(label);
		setCode(name);
	}

	/**
	 * Sorts by getLabel, which includes any publisher or provider suffix, ignoring case; "abc"
	 * sorts before "ABD".
	 */
	public static Comparator<QueryList> getCaseInsensitiveLabelComparator()
	{
		return Comparator.comparing(QueryList::getLabel, String.CASE_INSENSITIVE_ORDER);
	}

	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public String getPublisherName()
	{
		return publisherName;
	}

	public void setPublisherName(String publisherName)
	{
		this.publisherName = publisherName;
	}

	@Override
	public QueryList clone()
	{
		// The new label is the prefix message lowercased in US locale followed by the localised
		// name, without the publisher suffix. The constructor's type defaults and query instance
		// are then overwritten by the copied values.
		final QueryList newQueryList = new QueryList(getListType(),
				com.renvorio.ris.client.lta.listarea.controller.Messages.QueryListModel_0.toLowerCase(Locale.US)
						+ getLocalisedLabel().getName());
		newQueryList.setAutoRefreshEnabled(getAutoRefreshEnabled());
		newQueryList.setAutoRefreshInterval(getAutoRefreshInterval());
		newQueryList.setNotificationEnabled(getNotificationEnabled());
		// The query instance is copied, while the search location is passed as is. Reading the
		// search location can also fill the original's slot with the system location.
		newQueryList.setQueryInstance(getQueryInstance().copy());
		newQueryList.setSearchLocation(getSearchLocation());
		newQueryList.setQueryListPublisheds(deepCopy(getQueryListPublisheds()));
		return newQueryList;
	}

	@Override
	public Object getAdapter(final Class adapter)
	{
		// Throws NullPointerException if setAdapterFactory was never called.
		return adapterFactory.getAdapter(this, adapter);
	}

	@Override
	public void setAdapterFactory(IAdapterFactory factory)
	{
		adapterFactory = factory;
	}

	@Override
	public String getLabel()
	{
		// With name "My list" and publisher "P1" this returns "My list (P1)".
		final String label = getLocalisedLabel().getName();
		return label + getPublisherLabel();
	}

	private String getPublisherLabel()
	{
		// getProviderCode never returns null, so the second check only needs emptiness; with
		// neither value set the suffix is "".
		if (!StringUtils.isEmpty(getPublisherName()))
		{
			return " (" + getPublisherName() + ")";
		}
		else if (!StringUtils.isEmpty(getProviderCode()))
		{
			return " (" + getProviderCode() + ")";
		}
		return "";
	}

	/**
	 * Writes only the localisable label. getLabel reads the localised label, so the constructors
	 * also call setLocalisedLabel for the display to change.
	 */
	public void setLabel(final String label)
	{
		setLocalisableLabel(label);
	}

	@Override
	public String getIdentifier()
	{
		// An empty code is returned as is; only a null code falls back to the label, suffix
		// included.
		final String code = getCode();
		if (code == null)
		{
			return getLabel();
		}
		return code;
	}

	public XString label()
	{
		// Without a suffix, returns the stored observable so bindings edit the name directly. With
		// a suffix, returns a separate XString holding name plus suffix that is not the stored
		// observable.
		final XString label = getLocalisedLabel().name();
		if (!StringUtils.isEmpty(getPublisherLabel()))
		{
			final XString newLabel = new XString();
			newLabel.copy((XObservable) label);
			newLabel.set(label.get() + getPublisherLabel());
			return newLabel;
		}
		return label;
	}

	public Localisable getLocalisableLabel()
	{
		return (Localisable) get(QueryListTypeInfo.MetaData.LOCALISABLELABEL);
	}

	public void setLocalisableLabel(final String label)
	{
		// Creates and stores the Localisable on first use; later calls only rename the existing
		// one.
		Localisable localisable = getLocalisableLabel();
		if (localisable == null)
		{
			localisable = new Localisable();
			set(QueryListTypeInfo.MetaData.LOCALISABLELABEL, localisable);
		}
		localisable.setName(label);
	}

	public XObject<Localisable> localisableLabel()
	{
		return (XObject<Localisable>) getObservable(QueryListTypeInfo.MetaData.LOCALISABLELABEL);
	}

	public LocalisedName getLocalisedLabel()
	{
		return (LocalisedName) get(QueryListTypeInfo.MetaData.LOCALISEDLABEL);
	}

	public void setLocalisedLabel(final String name)
	{
		// Unlike setLocalisableLabel, this replaces the stored LocalisedName with a new object on
		// each call.
		localisedLabel().set(new LocalisedName(name), true);
	}

	public XObject<LocalisedName> localisedLabel()
	{
		return (XObject<LocalisedName>) getObservable(QueryListTypeInfo.MetaData.LOCALISEDLABEL);
	}

	public Boolean getAutoRefreshEnabled()
	{
		return (Boolean) get(QueryListTypeInfo.MetaData.AUTOREFRESHENABLED);
	}

	public void setAutoRefreshEnabled(final Boolean autoRefreshEnabled)
	{
		set(QueryListTypeInfo.MetaData.AUTOREFRESHENABLED, autoRefreshEnabled);
	}

	public XBoolean autoRefreshEnabled()
	{
		return (XBoolean) getObservable(QueryListTypeInfo.MetaData.AUTOREFRESHENABLED);
	}

	public XBoolean notificationEnabled()
	{
		return (XBoolean) getObservable(QueryListTypeInfo.MetaData.NOTIFICATIONENABLED);
	}

	public Boolean getNotificationEnabled()
	{
		// A missing value reads as false, so callers never unbox null.
		if (get(QueryListTypeInfo.MetaData.NOTIFICATIONENABLED) == null)
		{
			return Boolean.FALSE;
		}
		return (Boolean) get(QueryListTypeInfo.MetaData.NOTIFICATIONENABLED);
	}

	public void setNotificationEnabled(final Boolean enableNotification)
	{
		set(QueryListTypeInfo.MetaData.NOTIFICATIONENABLED, enableNotification);
	}

	@Override
	public ListContentType getListContentType()
	{
		return getListType().getListContentType();
	}

	@Override
	public QueryListType getListType()
	{
		return (QueryListType) get(QueryListTypeInfo.MetaData.LISTTYPE);
	}

	public void setListType(final QueryListType qlt)
	{
		// Stores the type only, without the notification and auto-refresh defaults or the
		// query-definition switch that changeListType applies.
		listType().set(qlt);
	}

	public XObject<QueryListType> listType()
	{
		return (XObject<QueryListType>) getObservable(QueryListTypeInfo.MetaData.LISTTYPE);
	}

	public XString autoRefreshUnit()
	{
		return autoRefreshUnit;
	}

	public String getAutoRefreshUnit()
	{
		return autoRefreshUnit.get();
	}

	public boolean isActive()
	{
		return getBoolean(QueryListTypeInfo.MetaData.ACTIVE);
	}

	public void setActive(final boolean active)
	{
		setBoolean(QueryListTypeInfo.MetaData.ACTIVE, active);
	}

	public boolean isDownloadImages()
	{
		return getBoolean(QueryListTypeInfo.MetaData.DOWNLOADIMAGES);
	}

	public void setDownloadImages(final boolean downloadImages)
	{
		setBoolean(QueryListTypeInfo.MetaData.DOWNLOADIMAGES, downloadImages);
	}

	public XBoolean active()
	{
		return (XBoolean) getObservable(QueryListTypeInfo.MetaData.ACTIVE);
	}

	/**
	 * Returned boxed as the negation of isActive.
	 */
	public Boolean isInactive()
	{
		return !isActive();
	}

	public Long getAutoRefreshInterval()
	{
		// Don't allow null autorefresh intervals or intervals below 1
		validateAutoRefreshInterval();
		// Because of the repair above, reading overwrites a null, 0 or -3 interval with 1 before
		// returning it.
		return (Long) get(QueryListTypeInfo.MetaData.AUTOREFRESHINTERVAL);
	}

	public void setAutoRefreshInterval(final Long autoRefreshInterval)
	{
		set(QueryListTypeInfo.MetaData.AUTOREFRESHINTERVAL, autoRefreshInterval);
	}

	public XLong autoRefreshInterval()
	{
		// The cast goes through Object so the compiler accepts converting the observable's
		// declared type to XLong.
		return (XLong) (Object) getObservable(QueryListTypeInfo.MetaData.AUTOREFRESHINTERVAL);
	}

	public void validateAutoRefreshInterval()
	{
		// The null check must come first; otherwise unboxing null in the comparison below throws
		// NullPointerException.
		if (get(QueryListTypeInfo.MetaData.AUTOREFRESHINTERVAL) == null)
		{
			setAutoRefreshInterval(1L);
		}
		if ((Long) get(QueryListTypeInfo.MetaData.AUTOREFRESHINTERVAL) < 1L)
		{
			setAutoRefreshInterval(1L);
		}
	}

	public String getCode()
	{
		return getString(QueryListTypeInfo.MetaData.CODE);
	}

	public void setCode(final String code)
	{
		set(QueryListTypeInfo.MetaData.CODE, code);
	}

	public XString code()
	{
		return (XString) getObservable(QueryListTypeInfo.MetaData.CODE);
	}

	public SearchLocation getSearchLocation()
	{
		// A missing location is filled with the system search location before it is read.
		checkSearchLocationNotNull();
		return (SearchLocation) get(QueryListTypeInfo.MetaData.SEARCHLOCATION);
	}

	public void setSearchLocation(final SearchLocation searchLocation)
	{
		set(QueryListTypeInfo.MetaData.SEARCHLOCATION, searchLocation);
	}

	@Override
	public XObject<SearchLocation> searchLocation()
	{
		checkSearchLocationNotNull();
		return (XObject<SearchLocation>) getObservable(QueryListTypeInfo.MetaData.SEARCHLOCATION);
	}

	private void checkSearchLocationNotNull()
	{
		if (get(QueryListTypeInfo.MetaData.SEARCHLOCATION) == null)
		{
			((XObject<SearchLocation>) getObservable(QueryListTypeInfo.MetaData.SEARCHLOCATION))
					.init(SearchLocationManager.getSystemSearchLocation());
		}
	}

	@Override
	public QueryInstance getQueryInstance()
	{
		return (QueryInstance) get(QueryListTypeInfo.MetaData.QUERYINSTANCE);
	}

	/**
	 * Sets the instance without touching the list type; used by clone and changeListType.
	 */
	private void setQueryInstance(final QueryInstance queryInstance)
	{
		set(QueryListTypeInfo.MetaData.QUERYINSTANCE, queryInstance);
	}

	/**
	 * The instance is stored first, so changeListType adapts it instead of creating a new one.
	 * Only a different type triggers changeListType and resets its defaults; listType must be
	 * non-null.
	 */
	public void setQueryInstance(final QueryInstance queryInstance, final QueryListType listType)
	{
		setQueryInstance(queryInstance);
		if (!listType.equals(getListType()))
		{
			changeListType(listType);
		}
	}

	@Override
	public XObject<QueryResults> listContent()
	{
		return listContent;
	}

	@Override
	public QueryResults getListContent()
	{
		return listContent.get();
	}

	private void setListContent(final QueryResults listContent)
	{
		// Called only from the constructor, so the listContent observable itself is never
		// replaced.
		this.listContent.set(listContent);
	}

	public XBoolean isBeingEdited()
	{
		return isBeingEdited;
	}

	public Boolean getIsBeingEdited()
	{
		return isBeingEdited.get();
	}

	/**
	 * Provider codes must match, with null equal to null. When a provider code is present,
	 * including an empty one, the remote list ids decide. Otherwise the primary keys decide, and a
	 * list without one equals only itself. The raw slot is read here, so a null and an empty
	 * provider code count as different, although isRemote treats both as local.
	 */
	public boolean equalsTo(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null)
		{
			return false;
		}
		if (!(o instanceof QueryList))
		{
			return false;
		}
		if (!Objects.equals(get(QueryListTypeInfo.MetaData.PROVIDERCODE),
				((QueryList) o).get(QueryListTypeInfo.MetaData.PROVIDERCODE)))
		{
			return false;
		}
		if (Objects.nonNull(get(QueryListTypeInfo.MetaData.PROVIDERCODE)))
		{
			return Objects.equals(get(QueryListTypeInfo.MetaData.REMOTELISTID),
					((QueryList) o).get(QueryListTypeInfo.MetaData.REMOTELISTID));
		}
		final Object identity = get(QueryListTypeInfo.MetaData.PRIMARYKEY);
		if (identity == null)
		{
			return false;
		}
		final Object otherIdentity = ((QueryList) o).get(QueryListTypeInfo.MetaData.PRIMARYKEY);
		return identity.equals(otherIdentity);
	}

	public Long getPrimaryKey()
	{
		// Assumes the identity is an Identity whose primary key is a Long.
		if (getIdentity() == null)
		{
			return null;
		}
		else
		{
			return (Long) ((Identity) getIdentity()).getPrimaryKey();
		}
	}

	public String getNrOfResultsLabel()
	{
		return ListLabelHelper.INSTANCE.createLabel(this);
	}

	public void changeListType(final QueryListType newListType)
	{
		// Defaults by type: study lists get notification off, auto-refresh on and interval 5. Task
		// lists get notification on, auto-refresh off and interval 1. Report lists get both on and
		// interval 5. Conferences match task lists. Any other type gets both off and interval 5.
		if (QueryListType.STUDYLIST.equals(newListType))
		{
			setNotificationEnabled(false);
			setAutoRefreshEnabled(true);
			setAutoRefreshInterval(5L);
		}
		else if (QueryListType.TASKLIST.equals(newListType))
		{
			setNotificationEnabled(true);
			setAutoRefreshEnabled(false);
			setAutoRefreshInterval(1L);
		}
		else if (QueryListType.REPORTLIST.equals(newListType))
		{
			setNotificationEnabled(true);
			setAutoRefreshEnabled(true);
			setAutoRefreshInterval(5L);
		}
		else if (QueryListType.CONFERENCE.equals(newListType))
		{
			setNotificationEnabled(true);
			setAutoRefreshEnabled(false);
			setAutoRefreshInterval(1L);
		}
		else
		{
			setNotificationEnabled(false);
			setAutoRefreshEnabled(false);
			setAutoRefreshInterval(5L);
		}
		listType().set(newListType);
		// Remote lists stop after storing the type, so their query instance is left untouched.
		if (isRemote())
			return;
		final QueryInstance queryInstance = getQueryInstance();
		if (queryInstance == null)
		{
			setQueryInstance(
					new QueryInstance(QueryDefinition.getQueryDefinition(newListType.getQueryDefinitionName())));
		}
		else
		{
			// Switches only when the query name differs, so an instance already on the type's
			// definition is kept unchanged.
			if (!queryInstance.getQueryDefinition().getQueryName().equals(newListType.getQueryDefinitionName()))
			{
				queryInstance
						.changeQueryDefinition(QueryDefinition.getQueryDefinition(newListType.getQueryDefinitionName()));
			}
		}
	}

	public void addNotificationListener(final ISearchListNotificationListener l)
	{
		notificationListeners.add(l);
	}

	/**
	 * Passes each listener, in registration order, to the message's process method. Adding or
	 * removing listeners from inside that call makes the loop throw
	 * ConcurrentModificationException.
	 */
	public void fireNotificationListeners(final ListAreaNotificationMessage msg)
	{
		for (final ISearchListNotificationListener l : notificationListeners)
		{
			msg.process(l);
		}
	}

	public void removeNotificationListener(final ISearchListNotificationListener l)
	{
		notificationListeners.remove(l);
	}

	/**
	 * Only study lists qualify. Every restriction of every conjunction is scanned for parameter
	 * labelId, and the first cached label whose primary key equals that value is returned; a
	 * labelId of 42 matches the cached label with key 42. Otherwise null.
	 */
	public Label getLabeledObjectQueryListLabel()
	{
		if (!getListContentType().equals(ListContentType.STUDIES))
		{
			return null;
		}

		for (final RestrictionConjunction conjunction : getQueryInstance().getRestrictionDisjunction()
				.getRestrictionConjunctions())
		{
			for (final Restriction restriction : conjunction.getRestrictions())
			{
				if ("labelId".equals(restriction.getParameter()))
				{
					final Serializable labelFilter = restriction.getValue();

					for (final Label l : ListAreaCache.getMyLabels())
					{
						if (l.getPrimaryKey().equals(labelFilter))
						{
							return l;
						}
					}
				}
			}
		}
		return null;
	}

	public User getCreatedBy()
	{
		return (User) get(QueryListTypeInfo.MetaData.CREATEDBY);
	}

	public void setCreatedBy(final User createdBy)
	{
		set(QueryListTypeInfo.MetaData.CREATEDBY, createdBy);
	}

	public UsedByLevel getSetOnLevel()
	{
		return (UsedByLevel) get(QueryListTypeInfo.MetaData.SETONLEVEL);
	}

	public void setSetOnLevel(final UsedByLevel setOnLevel)
	{
		set(QueryListTypeInfo.MetaData.SETONLEVEL, setOnLevel);
	}

	public boolean isUsedByUserLevel()
	{
		final UsedByLevel usedByLevel = getSetOnLevel();
		// A null level gives false, and only USER gives true.
		return usedByLevel != null && usedByLevel == UsedByLevel.USER;
	}

	public boolean isSpokeDownloadList()
	{
		return getBoolean(QueryListTypeInfo.MetaData.SPOKEDOWNLOADLIST);
	}

	public void setSpokeDownloadList(final boolean spokeDownloadList)
	{
		setBoolean(QueryListTypeInfo.MetaData.SPOKEDOWNLOADLIST, spokeDownloadList);
	}

	public boolean isDownloadRelevantComparisionStudies()
	{
		return getBoolean(QueryListTypeInfo.MetaData.DOWNLOADRELEVANTCOMPARISIONSTD);
	}

	public void setDownloadRelevantComparisionStudies(final boolean downloadRelevantComparisionStudies)
	{
		setBoolean(QueryListTypeInfo.MetaData.DOWNLOADRELEVANTCOMPARISIONSTD, downloadRelevantComparisionStudies);
	}

	public boolean isRemoveEnabled()
	{
		// Always false for this class.
		return false;
	}

	public ListModel<QueryListPublished> queryListPublisheds()
	{
		return getListModel(QueryListTypeInfo.MetaData.QUERYLISTPUBLISHEDS);
	}

	public List<QueryListPublished> getQueryListPublisheds()
	{
		return getList(QueryListTypeInfo.MetaData.QUERYLISTPUBLISHEDS);
	}

	public void setQueryListPublisheds(final List<QueryListPublished> queryListPublisheds)
	{
		setList(QueryListTypeInfo.MetaData.QUERYLISTPUBLISHEDS, queryListPublisheds);
	}

	/**
	 * Return provider code or empty String if null. This is client side
	 * convenience in order not to use null values when using tables/binding
	 * components for presentation.
	 */
	@Override
	public String getProviderCode()
	{
		String provider = (String) get(QueryListTypeInfo.MetaData.PROVIDERCODE);
		if (provider == null)
		{
			provider = "";
		}
		return provider;
	}

	public void setProviderCode(final String providerCode)
	{
		set(QueryListTypeInfo.MetaData.PROVIDERCODE, providerCode);
	}

	public long getRemoteTaskListId()
	{
		return getLong(QueryListTypeInfo.MetaData.REMOTELISTID);
	}

	public void setRemoteTaskListId(final long remoteTaskListId)
	{
		setLong(QueryListTypeInfo.MetaData.REMOTELISTID, remoteTaskListId);
	}

	/**
	 * @return query name
	 */
	public String getQueryName()
	{
		// Requires a query instance; a list built with the name and label constructor has none
		// until one is set.
		return getQueryInstance().getQueryDefinition().getQueryName();
	}

	/**
	 * @return true if the query list is published
	 */
	public boolean isExternalAvailable()
	{
		// True as soon as at least one published entry exists.
		return !getQueryListPublisheds().isEmpty();
	}

	/**
	 * @return true if the query list is available for all
	 */
	public boolean isAvailableToAll()
	{
		// True when any published entry is available to all; with no entries it is false.
		return getQueryListPublisheds().stream().anyMatch(QueryListPublished::isAvailableToAll);
	}

	public String getQueryHint()
	{
		return getString(QueryListTypeInfo.MetaData.QUERYHINT);
	}

	public String generateQueryComment()
	{
		// Code "C1" and label "Daily" give "Code:C1,Name:Daily"; the label includes any publisher
		// suffix, and a null code appears as "null".
		return MessageFormat.format("Code:{0},Name:{1}", getCode(), getLabel());
	}

	/**
	 * @return true if list is remote
	 */
	@Override
	public boolean isRemote()
	{
		// getProviderCode maps null to "", so both a null and an empty provider code mean local.
		return !getProviderCode().isEmpty();
	}

	public boolean isSimpleMode()
	{
		return getBoolean(QueryListTypeInfo.MetaData.SIMPLEMODE);
	}

	public void setSimpleMode(final boolean simpleMode)
	{
		setBoolean(QueryListTypeInfo.MetaData.SIMPLEMODE, simpleMode);
	}

	public void fixQueryListPublishedIds()
	{
		// Clears the identity of every published entry in place, changing the entries held by this
		// list.
		getQueryListPublisheds().forEach(x -> x.setIdentity(null));
	}
}
