/*
 * Caches the list area's reference data for the client session: labels, query list
 * representatives, labeled list displays, conferences, task list providers and consumers, and
 * query lists per remote provider. The cached getters ask a self-populating Ehcache for a fixed
 * key. On a miss, the entry factory starts one background call to a platform service and waits for
 * its future. The result stays cached until a clear method drops both the entry and the future.
 * init() can start the label and conference calls early, so later misses find them already
 * running. Conferences are also merged into a separate sorted, de-duplicated list.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.jboss.client.platform.JBossPlatform;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.common.dto.TaskListConsumerDto;
import com.renvorio.ris.common.services.ConferenceDataInfo;
import com.renvorio.ris.common.services.ILabelService;
import com.renvorio.ris.common.services.IListAreaDataService;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.services.sharedworkflow.IRemoteSitesService;
import com.renvorio.ris.common.services.sharedworkflow.IRemoteSystemSettingsServiceLocal;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.workschema.LabeledListDisplayRepresentative;
import com.renvorio.ris.common.workschema.QueryListRepresentative;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.constructs.blocking.CacheEntryFactory;
import net.sf.ehcache.constructs.blocking.SelfPopulatingCache;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class ListAreaCache
{
    /**
     * Self-populating view of the listArea-referenceData cache built in the static block. Its keys
     * are CacheKey constants or, for remote query lists, a CacheKeyWithContext carrying the
     * provider code.
     */
    private final static Ehcache referenceCache;
    /**
     * Merged conference list, built lazily by getUnmodifiableConferences. An empty list is treated
     * as not built yet, so it is rebuilt on the next call, including after refreshConferenceList
     * clears it.
     */
    private static final List<Conference> conferences = new CopyOnWriteArrayList<>();
    private static final Logger log = Logger.getLogger(ListAreaCache.class);
    /*
     * Cache entries are loaded through the futures below. Each future is created only once, inside a
     * synchronized init method, and get() is called outside that lock so a slow call does not hold it.
     * Later lookups reuse the same future, returning at once if it has completed or waiting for it otherwise.
     */
    private final static ExecutorService executorService = Executors.newCachedThreadPool();
    private static Future<Snapshot> labelsFuture;
    private static Future<List<LabeledListDisplayRepresentative>> labeledListDisplayRepresentativesFuture;
    private static Future<List<QueryListRepresentative>> querylistRepresentativesFuture;
    /**
     * One future serves both conference keys. Its map result holds a snapshot under each key name,
     * and each cache entry reads only its own name.
     */
    private static Future<Map<String, Snapshot>> conferencesFuture;
    private static Future<List<TaskListProvider>> taskListProvidersFuture;
    private static Future<List<TaskListConsumerDto>> taskListConsumersFuture;
    /**
     * Maps each provider code to its pending query-list load, built in one go for all providers
     * known at that moment. It is null until first needed and again after clearRemoteQueryLists.
     */
    private static Map<String, Future<List<QueryList>>> remoteQueryListsFutures;

    /**
     * When set, getRemoteSystemSettingsService uses this instead of the JBoss platform lookup.
     */
    static IRemoteSystemSettingsServiceLocal remoteSystemSettingsService;
    /**
     * Per-provider answers of isMultiOrderReportingEnabled, kept until
     * clearMultiOrderReportingEnabled empties the map.
     */
    private static final Map<String, Boolean> multiReportEnabled = new ConcurrentHashMap<>();

    /**
     * Keys for single-valued cache entries; REMOTE_QUERY_LISTS is only used wrapped in a
     * CacheKeyWithContext.
     */
    private enum CacheKey
    {
        MY_LABELS,
        LABELS_REPRESENTATIVES,
        QUERYLIST_REPRESENTATIVES,
        CONFERENCES_IN_WORKSCHEMA,
        CONFERENCES_AS_PARTICIPANT,
        TASK_LIST_CONSUMERS,
        TASK_LIST_PROVIDERS,
        REMOTE_QUERY_LISTS
    }

    /**
     * Cache key that pairs a CacheKey with a context string, here the provider code, so each
     * provider gets its own entry. equals and hashCode cover both fields, so two keys built from
     * the same code find the same entry; a null context compares equal to another null.
     */
    private static class CacheKeyWithContext
    {
        private final CacheKey cacheKey;
        private final String context;

        private CacheKeyWithContext(CacheKey cacheKey, String context)
        {
            this.cacheKey = cacheKey;
            this.context = context;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof CacheKeyWithContext))
            {
                return false;
            }
            CacheKeyWithContext other = (CacheKeyWithContext) o;
            return cacheKey == other.cacheKey && Objects.equals(context, other.context);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(cacheKey, context);
        }
    }

    static
    {
        // Creates or returns the shared CacheManager configured from ehcache-conf.xml on the class
        // path; the reference cache is registered with it below.
        CacheManager cacheManager = CacheManager.create(ListAreaCache.class.getClassLoader().getResourceAsStream("ehcache-conf.xml"));
        // By Ehcache's constructor order: up to 100 entries in memory, no disk overflow, and
        // eternal entries with no time to live or idle, so entries stay until removed.
        Cache cache = new Cache("listArea-referenceData", 100, null, false, null, true, -1, -1, false, -1, null);

        // SelfPopulatingCache calls createEntry on a miss and stores whatever it returns, null
        // included, which is why the getters check the value for null. Concurrent misses on one
        // key wait for the first load.
        SelfPopulatingCache selfPopCache = new SelfPopulatingCache(cache, new CacheEntryFactory()
        {
            @Override
            public Object createEntry(Object key) throws Exception
            {
                // Each branch first makes sure its future exists, then blocks in get() on the
                // caller's thread. A future that failed throws again on every later miss until its
                // clear method sets the field back to null.
                if (CacheKey.MY_LABELS == key)
                {
                    initLabelsFuture();
                    return DataAccessService.getRootObjects(labelsFuture.get());
                }

                if (CacheKey.LABELS_REPRESENTATIVES == key)
                {
                    initLabeledListDisplayRepresentativesFuture();
                    return labeledListDisplayRepresentativesFuture.get();
                }

                if (CacheKey.QUERYLIST_REPRESENTATIVES == key)
                {
                    initQuerylistRepresentativesFuture();
                    return querylistRepresentativesFuture.get();
                }

                if (CacheKey.CONFERENCES_IN_WORKSCHEMA == key)
                {
                    // Without the workschema permission this returns an empty list and makes no
                    // server call. With it, createConferenceDataInfo cannot return null.
                    if (hasPermissionToAddStudiesInWorkschemaToConferences())
                    {
                        initConferencesFuture(createConferenceDataInfo());
                        // The service answers with a map of snapshots keyed by conference kind;
                        // this branch and the participant branch below read from the same future.
                        Snapshot conferencesInWorkschemaSnapshot = conferencesFuture.get().get("CONFERENCES_IN_WORKSCHEMA");
                        return DataAccessService.getRootObjects(conferencesInWorkschemaSnapshot);
                    }

                    return Collections.emptyList();
                }

                if (CacheKey.CONFERENCES_AS_PARTICIPANT == key)
                {
                    if (hasPermissionToAddStudiesToConferencesUserParticpatesIn())
                    {
                        initConferencesFuture(createConferenceDataInfo());
                        Snapshot conferencesAsParticipantSnapshot = conferencesFuture.get().get("CONFERENCES_AS_PARTICIPANT");
                        return DataAccessService.getRootObjects(conferencesAsParticipantSnapshot);
                    }

                    return Collections.emptyList();
                }

                if (CacheKey.TASK_LIST_CONSUMERS == key)
                {
                    initTaskListConsumersFuture();
                    return taskListConsumersFuture.get();
                }

                if (CacheKey.TASK_LIST_PROVIDERS == key)
                {
                    initTaskListProvidersFuture();
                    return taskListProvidersFuture.get();
                }
                
                // Remote query lists are keyed per provider. The provider list comes through this
                // same cache, then the first such miss starts one future per provider.
                if (key instanceof CacheKeyWithContext && ((CacheKeyWithContext)key).cacheKey == CacheKey.REMOTE_QUERY_LISTS)
                {
                    List<TaskListProvider> taskListProviders = getTaskListProviders();
                    initRemoteQueryListsFutures(taskListProviders);
                    Future<List<QueryList>> future = remoteQueryListsFutures.get(((CacheKeyWithContext)key).context);
                    // A provider code not in the provider list seen at build time yields an empty
                    // list rather than null.
                    return future == null ? Collections.emptyList() : future.get();
                }

                // Any other key is cached with a null value.
                return null;
            }
        });
        cacheManager.addCache(selfPopCache);
        referenceCache = selfPopCache;
    }

    /**
     * The synchronized check-then-assign lets only one label request start, even when several
     * threads miss together, until clearMyLabels resets the field. Every init method below follows
     * the same pattern.
     */
    private synchronized static void initLabelsFuture()
    {
        if (labelsFuture != null)
        {
            return;
        }
        labelsFuture = executorService.submit(() -> getService(ILabelService.class).getLabels());
    }

    protected synchronized static void initTaskListConsumersFuture()
    {
        if (taskListConsumersFuture != null)
        {
            return;
        }

        taskListConsumersFuture = executorService.submit(() -> getRemoteSitesService().getTaskListConsumers());
    }

    protected synchronized static void initTaskListProvidersFuture()
    {
        if (taskListProvidersFuture != null)
        {
            return;
        }

        taskListProvidersFuture = executorService.submit(() -> getRemoteSitesService().getTaskListProviders());
    }

    private static synchronized void initRemoteQueryListsFutures(List<TaskListProvider> taskListProviders)
    {
        if (remoteQueryListsFutures != null)
        {
            return;
        }

        // Collectors.toMap throws IllegalStateException if two providers share a code. Each
        // provider's load runs in parallel on the cached thread pool.
        remoteQueryListsFutures = taskListProviders.stream()
                .collect(Collectors.toMap(TaskListProvider::getCode,
                        taskListProvider -> executorService.submit(() -> loadRemoteQueryLists(taskListProvider))));
    }

    private static List<QueryList> loadRemoteQueryLists(TaskListProvider taskListProvider)
    {
        // Fetches all query lists of one provider using that provider's identity provider alias,
        // and stamps each list with the provider's name as publisher.
        return DataAccessService.getRootObjects(getQueryListService().getAllQueryLists(QueryListModel.SELECTCLAUSE, taskListProvider.getCode(), taskListProvider.getIdentityProviderAlias())).stream()
                .map(QueryList.class::cast)
                .map(ql -> 
                {
                    ql.setPublisherName(taskListProvider.getName());
                    return ql;
                })
                .collect(Collectors.toList());
    }
    
    /**
     * Returns false when no settings service is found; isMultiOrderReportingEnabled caches that
     * false like any other answer.
     */
    private static boolean loadMultiOrderReportEnabled(String providerCode)
    {
        IRemoteSystemSettingsServiceLocal systemSettingsService = getRemoteSystemSettingsService();
        if (systemSettingsService == null)
        {
            return false;
        }
        return systemSettingsService.isMultiOrderReportEnabled(providerCode);
    }

    @SuppressWarnings("squid:S5802")
    protected static IRemoteSitesService getRemoteSitesService()
    {
        return (IRemoteSitesService) JRisPlatform.getPlatform().getService(IRemoteSitesService.class);
    }

    @SuppressWarnings("squid:S5802")
    protected static IRemoteSystemSettingsServiceLocal getRemoteSystemSettingsService()
    {
        return remoteSystemSettingsService == null ? (IRemoteSystemSettingsServiceLocal) JBossPlatform.getPlatform().getService(IRemoteSystemSettingsServiceLocal.class) : remoteSystemSettingsService;
    }

    private synchronized static void initLabeledListDisplayRepresentativesFuture()
    {
        if (labeledListDisplayRepresentativesFuture != null)
        {
            return;
        }

        labeledListDisplayRepresentativesFuture = executorService.submit(() -> getQueryListService().getLabeledListDisplaysForCurrentUser());
    }

    private synchronized static void initQuerylistRepresentativesFuture()
    {
        if (querylistRepresentativesFuture != null)
        {
            return;
        }
        log.info("Retrieving the current user's active query list labels from the server");
        querylistRepresentativesFuture = executorService.submit(() -> getQueryListService().getQueryListLabelsForCurrentUser());
    }

    private synchronized static void initConferencesFuture(ConferenceDataInfo conferenceDataInfo)
    {
        if (conferencesFuture != null)
        {
            return;
        }

        // Only the first call captures conferenceDataInfo; later calls return early. A changed
        // permission therefore has no effect until refreshConferenceList sets the future back to
        // null.
        conferencesFuture = executorService.submit(() -> getService(IListAreaDataService.class).getData(createParameterMap(conferenceDataInfo)));
    }

    /**
     * Picks the query scope from the two permissions: both give all conferences, one gives only
     * its own kind, and none gives null. The callers in this class only reach here when at least
     * one permission is held.
     */
    private static ConferenceDataInfo createConferenceDataInfo()
    {
        if (hasPermissionToAddStudiesInWorkschemaToConferences() && hasPermissionToAddStudiesToConferencesUserParticpatesIn())
        {
            return ConferenceDataInfo.allConferences(ConferenceSelectClause.CONFERENCE_SELECTEDCLAUSE);
        }
        else if (hasPermissionToAddStudiesInWorkschemaToConferences())
        {
            return ConferenceDataInfo.onlyConferencesInWorkschema(ConferenceSelectClause.CONFERENCE_SELECTEDCLAUSE);
        }
        else if (hasPermissionToAddStudiesToConferencesUserParticpatesIn())
        {
            return ConferenceDataInfo.onlyConferencesAsParticipant(ConferenceSelectClause.CONFERENCE_SELECTEDCLAUSE);
        }
        else
        {
            return null;
        }
    }

    /**
     * Wraps the info as a one-element list under CONFERENCES_DATA_INFO, the single parameter
     * passed to IListAreaDataService.getData.
     */
    private static Map<String, List<?>> createParameterMap(ConferenceDataInfo conferenceDataInfo)
    {
        Map<String, List<?>> parameterMap = new HashMap<>();
        List<?> parameterList = Collections.singletonList(conferenceDataInfo);
        parameterMap.put("CONFERENCES_DATA_INFO", parameterList);
        return parameterMap;
    }

    private static boolean hasPermissionToAddStudiesInWorkschemaToConferences()
    {
        return AccessControlChecker.getInstance().isAlwaysAllowed("PERM70");
    }

    private static boolean hasPermissionToAddStudiesToConferencesUserParticpatesIn()
    {
        return AccessControlChecker.getInstance().isAlwaysAllowed("PERM71");
    }

    /**
     * Returns an empty list in place of a null cached value. getMyLabels and
     * getLabeledListRepresentatives do the same, while getTaskListConsumers and
     * getTaskListProviders return the value as is.
     */
    public synchronized static List<QueryListRepresentative> getMyActiveLabels()
    {
        List<QueryListRepresentative> listToReturn = (List<QueryListRepresentative>) referenceCache.get(CacheKey.QUERYLIST_REPRESENTATIVES).getValue();
        return listToReturn == null ? Collections.emptyList() : listToReturn;
    }

    public synchronized static List<QueryListRepresentative> getMyPersonalActiveLabels()
    {
        // Builds a new list of the cached representatives whose isCreatedByUser is true; changing
        // it does not touch the cache.
        return getMyActiveLabels().stream().filter(QueryListRepresentative::isCreatedByUser).collect(Collectors.toList());
    }

    /**
     * removeLabel and updateLabel edit the list returned here in place.
     */
    public static List<Label> getMyLabels()
    {
        List<Label> listToReturn = ((List<Label>)referenceCache.get(CacheKey.MY_LABELS).getValue());
        return listToReturn == null ? Collections.emptyList() : listToReturn;
    }

    public synchronized static List<LabeledListDisplayRepresentative> getLabeledListRepresentatives()
    {
        List<LabeledListDisplayRepresentative> listToReturn = ((List<LabeledListDisplayRepresentative>)referenceCache.get(CacheKey.LABELS_REPRESENTATIVES).getValue());
        return listToReturn == null ? Collections.emptyList() : listToReturn;
    }

    public static QueryList getListForLabel(QueryListRepresentative label)
    {
        // Not cached: each call fetches the query list for the label's database key from the
        // server.
        log.info(String.format("Retrieving querylist for label '%s' from the server", label.getLabelName()));
        return DataAccessService.getRootObject(getQueryListService().getQueryListById(label.getQueryListDbKey()));
    }

    public static List<QueryList> getLocalQueryLists()
    {
        // Not cached either: each call asks the server for all local query lists, passing null as
        // provider code and alias.
        return DataAccessService.getRootObjects(getQueryListService().getAllQueryLists(QueryListModel.SELECTCLAUSE, null, null));
    }

    @SuppressWarnings("unchecked")
    public static List<TaskListConsumerDto> getTaskListConsumers()
    {
        return (List<TaskListConsumerDto>)referenceCache.get(CacheKey.TASK_LIST_CONSUMERS).getValue();
    }

    public synchronized static void clearTaskListConsumers()
    {
        // Removing the entry and nulling the future together make the next getTaskListConsumers
        // start a new request. Removing only the entry would hand back the old completed future.
        referenceCache.remove(CacheKey.TASK_LIST_CONSUMERS);
        taskListConsumersFuture = null;
    }

    @SuppressWarnings("unchecked")
    public static List<TaskListProvider> getTaskListProviders()
    {
        return (List<TaskListProvider>)referenceCache.get(CacheKey.TASK_LIST_PROVIDERS).getValue();
    }

    public synchronized static void clearTaskListProviders()
    {
        referenceCache.remove(CacheKey.TASK_LIST_PROVIDERS);
        taskListProvidersFuture = null;
    }
    
    /**
     * A null or empty code gives null. Otherwise this returns the name of a provider with that
     * code, or null when none matches, loading the provider list through the cache if needed.
     */
    public static String getPublisherName(String providerCode)
    {
        if (StringUtils.isEmpty(providerCode))
        {
            return null;
        }
        return getTaskListProviders().stream().filter(tlp -> providerCode.equals(tlp.getCode())).map(TaskListProvider::getName).findAny().orElse(null);
    }

    @SuppressWarnings("unchecked")
    public static List<QueryList> getRemoteQueryLists(String providerCode)
    {
        // Each provider code is its own cache entry; a missing element gives an empty list.
        Element cacheValue = referenceCache.get(new CacheKeyWithContext(CacheKey.REMOTE_QUERY_LISTS, providerCode));
        return cacheValue == null ? Collections.emptyList() : (List<QueryList>)cacheValue.getValue();
    }

    public synchronized static void clearRemoteQueryLists()
    {
        // Only per-provider query-list entries are removed; other keys stay cached. Nulling the
        // futures map makes the next miss rebuild it from the current provider list.
        for (Object key : referenceCache.getKeys())
        {
            if (key instanceof CacheKeyWithContext && ((CacheKeyWithContext) key).cacheKey == CacheKey.REMOTE_QUERY_LISTS)
            {
                referenceCache.remove(key);
            }
        }
        remoteQueryListsFutures = null;
    }
    
    public static Boolean isMultiOrderReportingEnabled(String providerCode)
    {
        // ConcurrentHashMap rejects a null providerCode with NullPointerException. For any other
        // code the server is asked once and the answer is reused.
        return multiReportEnabled.computeIfAbsent(providerCode, ListAreaCache::loadMultiOrderReportEnabled);
    }
    
    public synchronized static void clearMultiOrderReportingEnabled()
    {
        multiReportEnabled.clear();
    }

    private static IQueryListService getQueryListService()
    {
        return (IQueryListService) JRisPlatform.getPlatform().getService(IQueryListService.class);
    }


    /**
     * Clearing cascades: labels, then active query list labels, then labeled list representatives,
     * each dropping both its entry and its future.
     */
    public synchronized static void clearMyLabels()
    {
        referenceCache.remove(CacheKey.MY_LABELS);
        labelsFuture = null;
        clearMyActiveLabels();
    }

    public synchronized static void clearMyActiveLabels()
    {
        querylistRepresentativesFuture = null;
        referenceCache.remove(CacheKey.QUERYLIST_REPRESENTATIVES);
        clearLabelsRepresentatives();
    }
    public synchronized static void clearLabelsRepresentatives()
    {
        labeledListDisplayRepresentativesFuture = null;
        referenceCache.remove(CacheKey.LABELS_REPRESENTATIVES);
    }

    /**
     * Replaces the cached representatives' contents in place, so later
     * getLabeledListRepresentatives calls see updatedTree without a reload.
     */
    public synchronized static void updateLabelsRepresentatives(Collection<LabeledListDisplayRepresentative> updatedTree)
    {
        List<LabeledListDisplayRepresentative> currentList = getLabeledListRepresentatives();
        currentList.clear();
        currentList.addAll(updatedTree);
    }

    /**
     * Removes the label from the cached label list, then drops the active labels and
     * representatives so they reload with the change.
     */
    public static void removeLabel(Label l)
    {
        getMyLabels().remove(l);
        clearMyActiveLabels();
    }

    /**
     * Locates the old list by object reference. It replaces the list at that index when found and
     * not equal to the new one, and otherwise appends the new one. Active labels are then cleared
     * so they reload.
     */
    public static void updateQueryList(QueryList querylist, QueryList newquerylist)
    {
        int index = getLocalQueryLists().stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toList()).indexOf(querylist.getObjectReference());
        if (index >= 0 && !querylist.equals(newquerylist))
        {
            getLocalQueryLists().set(index, newquerylist);
        }
        else
        {
            getLocalQueryLists().add(newquerylist);
        }
        clearMyActiveLabels();
    }

    /**
     * Replaces the label at its index when the cached list contains it (matched by Label.equals),
     * and otherwise appends newLabel. Active labels are then cleared.
     */
    public static void updateLabel(Label label, Label newLabel)
    {
        if (getMyLabels().contains(label))
        {
            getMyLabels().set(getMyLabels().indexOf(label), newLabel);
        }
        else
        {
            getMyLabels().add(newLabel);
        }
        clearMyActiveLabels();
    }

    /**
     * Drops both conference entries, the shared future and the merged list. The next
     * getUnmodifiableConferences then reloads everything from the server, using the permissions
     * held at that moment.
     */
    public synchronized static void refreshConferenceList()
    {
        conferencesFuture = null;
        referenceCache.remove(CacheKey.CONFERENCES_IN_WORKSCHEMA);
        referenceCache.remove(CacheKey.CONFERENCES_AS_PARTICIPANT);

        conferences.clear();
    }

    /**
     * Builds the merged list once: collect each permitted kind, drop duplicates by primary key,
     * sort by localised name, and store the result. The returned ImmutableList is a copy, so a
     * later refresh does not change what callers already hold.
     */
    public synchronized static ImmutableList<Conference> getUnmodifiableConferences()
    {
        if (conferences.isEmpty())
        {
            List<Conference> cs = new ArrayList<>();
            if (hasPermissionToAddStudiesInWorkschemaToConferences())
            {
                cs.addAll((List<Conference>)referenceCache.get(CacheKey.CONFERENCES_IN_WORKSCHEMA).getValue());
            }
            if (hasPermissionToAddStudiesToConferencesUserParticpatesIn())
            {
                cs.addAll((List<Conference>)referenceCache.get(CacheKey.CONFERENCES_AS_PARTICIPANT).getValue());
            }

            // For [A(key 1), B(key 2), A'(key 1)] the result holds A' and B. A later duplicate
            // replaces the earlier one and order is lost, hence the sort afterwards.
            removeDuplicates(cs);

            // Natural String order is case-sensitive, so 'Beta' sorts before 'alpha'.
            cs.sort(Comparator.comparing(conference -> conference.getLocalisedLabel().getName()));
            conferences.addAll(cs);
        }

        return ImmutableList.<Conference>builder().addAll(conferences).build();
    }

    private static void removeDuplicates(Collection<Conference> conferences)
    {
        final Map<Long, Conference> conferenceMap = new HashMap<>();
        for (Conference conference : conferences)
        {
            conferenceMap.put(conference.getPrimaryKey(), conference);
        }

        conferences.clear();
        conferences.addAll(conferenceMap.values());
    }

    /**
     * Starts the label load, and the conference load when either conference permission is held,
     * without waiting. The first getters then find their futures already running or done.
     */
    public static void init()
    {
        initLabelsFuture();
        if (hasPermissionToAddStudiesToConferencesUserParticpatesIn() || hasPermissionToAddStudiesInWorkschemaToConferences())
        {
            initConferencesFuture(createConferenceDataInfo());
        }
    }

    /**
     * True only when the current desktop is the administrator desktop.
     */
    public static boolean isAdminDesktop()
    {
        return DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent());
    }

    @SuppressWarnings("unchecked")
    private static <T> T getService(Class<T> clazz)
    {
        // Unchecked cast of the platform service to the requested type.
        return (T) JRisPlatform.getPlatform().getService(clazz);
    }
}
