package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.hap.genericsearch.table.controller.support.ISelectClauseProvider;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.IOptionSettingListener;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.lta.listarea.SelectClauseAnalyser;
import com.renvorio.ris.client.lta.listarea.controller.selectclause.CategorySelectClauseProvider;
import com.renvorio.ris.client.lta.listarea.controller.selectclause.ColorCodeRetriever;
import com.renvorio.ris.client.lta.listarea.controller.selectclause.ListSelectClauseProvider;
import com.renvorio.ris.client.lta.listarea.controller.selectclause.SelectClauseFactory;
import com.renvorio.ris.client.lta.listarea.controller.selectclause.SelectClauseHelper;
import com.renvorio.ris.client.lta.listarea.model.LabelsModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.setup.options.common.colorcode.ColorcodeConfigItem;
import com.renvorio.ris.common.workschema.QueryListType;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * A provider for the select clause used by the Activities Overview.
 */
public final class AoSelectClauseProvider implements ISelectClauseProvider, IOptionSettingListener {

    /**
     * Only these three list types report lazy-loader support; every other type, including
     * CONFERENCE, makes supportLazyLoader return false.
     */
    private static final Set<QueryListType> supportLazyLoaderQueryListTypes =
            Sets.immutableEnumSet(QueryListType.STUDYLIST, QueryListType.TASKLIST, QueryListType.LABELEDLIST);

    private static final char DELIMITER = ',';
    private static final Logger log = Logger.getLogger(AoSelectClauseProvider.class);

    /**
     * Created on the first getInstance call and reused for the rest of the session.
     */
    private static AoSelectClauseProvider sharedInstance;

    // Reference to the current workschema
    private Workschema activitiesOverview;

    // Reference to the colorcode setting
    private ColorcodeConfigItem colorCodeConfigItem = null;
    // Used internally (prevent continuous retrieval from the API if the option was not even set)
    private boolean colorCodeOptionsRetrieved = false;

    // Enables the pretty print of the selectclauses in the log.
    private final boolean prettyPrint;

    // These references are to prevent reloading the TableDefinition every a select clause needs to be composed
    private final TableDefinition tasklistTableDefinition;
    private final TableDefinition studylistTableDefinition;
    private final TableDefinition collectionlistTableDefinition;

    /* Optimizing for the typical use case:
     * The user will navigate within the same QueryListType - the list of categories (which is the resulting selectclause) will not change
     * If the user selects a different querylist type, navigating within that type - again, no changes to the selectclause
     *
     * Currently using ConcurrentHashMap, because we want to be able to put / get from different threads without blocking
     */
    private final Map<Object, ConcurrentHashMap<QueryListType, String>> taskSelectClauseCache = new ConcurrentHashMap<>();
    /**
     * Keyed exactly like taskSelectClauseCache, and both are written together for the same key and
     * type, so a hit in the task cache implies a matching study entry.
     */
    private final Map<Object, ConcurrentHashMap<QueryListType, String>> studySelectClauseCache = new ConcurrentHashMap<>();

    private final ColorCodeRetriever colorCodeRetriever;
    private final SelectClauseHelper selectClauseHelper;
    private final ListSelectClauseProvider listSelectClauseProvider;

    /**
     * Private so that only getInstance builds it; the three table definitions are loaded once here
     * and reused for every clause.
     */
    private AoSelectClauseProvider() {
        GenericSearchIntegration gsi = new GenericSearchIntegration();
        TableIntegration ti = new TableIntegration();
        tasklistTableDefinition = ti.getTableDefinition(gsi.loadSearchScreenDefinition(QueryListType.TASKLIST.getQueryDefinitionName()));
        collectionlistTableDefinition =
            ti.getTableDefinition(gsi.loadSearchScreenDefinition(QueryListType.LABELEDLIST.getQueryDefinitionName()));
        studylistTableDefinition =
            ti.getTableDefinition(gsi.loadSearchScreenDefinition(QueryListType.STUDYLIST.getQueryDefinitionName()));
        // Boolean.getBoolean is true only when the system property
        // "AoSelectClauseProviderPrettyPrint" equals "true", ignoring case.
        prettyPrint = Boolean.getBoolean("AoSelectClauseProviderPrettyPrint");

        colorCodeRetriever = new ColorCodeRetriever();
        selectClauseHelper = new SelectClauseHelper();
        listSelectClauseProvider = new ListSelectClauseProvider(selectClauseHelper);
    }

    /**
     * The listener registration and the optional analysis run only when the instance is first
     * created, not on later calls.
     */
    public static AoSelectClauseProvider getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AoSelectClauseProvider();

            // Listen to changes of the colorcode option - it might influence the select clause
            // If changes are made at the option - invalidate the cache and reset the local settings.
            ExtendedConfigItem<?> option = OptionsManager.instance().getOptionBySubKey("colorcodeSetup");
            if (option != null) {
                option.addListenerAtFirst(sharedInstance);
            }

            // The analysis runs only when the system property "analyseSelectClause" is "true".
            if (Boolean.parseBoolean(System.getProperty("analyseSelectClause", "false"))) {
                SelectClauseAnalyser.analyzeSelectClause();
            }
        }
        return sharedInstance;
    }

    /**
     * This sets the current workschema.
     * 
     * @param ws
     *          the workschema
     */
    public void setCurrentWorkschema(Workschema ws) {
        // The workschema may only be swapped on the EDT.
        Assert.isEDT();
        activitiesOverview = ws;
    }

    /**
     * @return the select clause using all the (selected) attributes of the categories
     */
    @Override
    public String getSelectClause() {
        // A null type and cache key mean nothing is cached, and the result combines the task and
        // the study parts.
        return getSelectClause(null, null, false);
    }

    /**
     * Clears the caches - the queries will need to be regenerated.
     */
    public void clearCache() {
        log.info("Clearing the cached selectclauses");
        taskSelectClauseCache.clear();
        studySelectClauseCache.clear();
    }
    
    /**
     * A null key is ignored because ConcurrentHashMap rejects null keys and remove(null) would
     * throw a NullPointerException.
     */
    public void clearCacheKeys(Object cacheKey){
        if (cacheKey == null){
            return;
        }
        taskSelectClauseCache.remove(cacheKey);
        studySelectClauseCache.remove(cacheKey);
    }    

    /**
     * @return true if the selectclause for this type is present in the cache for this key.
     */
    private boolean isSelectClauseCached(QueryListType type, Object cacheKey) {
        // Only the task cache is checked, which relies on both caches always being filled
        // together.
        Map<QueryListType, String> typeSelectClauseMap = taskSelectClauseCache.get(cacheKey);
        return typeSelectClauseMap != null && typeSelectClauseMap.containsKey(type) && typeSelectClauseMap.get(type) != null;
    }

    /**
     * If the a selectclause for the given arguments is already cached - it is also appended to the given clauses.
     * 
     * @return true if a selectclause also needs to be generated
     */
    private boolean appendFromCache(QueryListType type, Object cacheKey, AoSelectClause taskSelectClause, AoSelectClause studySelectClause) {
        // Each cached clause is read once into a local; if either is gone, the clauses are regenerated.
        synchronized (taskSelectClauseCache) {
            // If possible use a previously stored query (for the same type / cache-key)
            if (cacheKey != null && type != null && isSelectClauseCached(type, cacheKey)) {
                String cachedTaskClause = getCachedClause(taskSelectClauseCache, cacheKey, type);
                String cachedStudyClause = getCachedClause(studySelectClauseCache, cacheKey, type);
                if (cachedTaskClause != null && cachedStudyClause != null) {
                    log.info("Using the cached selectclauses");
                    taskSelectClause.append(cachedTaskClause);
                    studySelectClause.append(cachedStudyClause);
                    return false;
                }
            }
            return true;
        }
    }

    private static String getCachedClause(Map<Object, ConcurrentHashMap<QueryListType, String>> cache, Object cacheKey,
        QueryListType type) {
        Map<QueryListType, String> typeSelectClauseMap = cache.get(cacheKey);
        return typeSelectClauseMap == null ? null : typeSelectClauseMap.get(type);
    }

    /**
     * Caching only happens when both type and cacheKey are non-null. A null type selects both the
     * task and the study part; isRemote is passed straight on to the factory.
     */
    public String getSelectClause(QueryListType type, Object cacheKey, boolean isRemote) {
        log.info("Getting selectclause for type " + type + " and cache-key: " + cacheKey);

        AoSelectClause taskSelectClause = new AoSelectClause();
        AoSelectClause studySelectClause = new AoSelectClause();

        // Callers sharing the same workschema are serialised; with no workschema set, the provider
        // itself is the lock.
        Object semaphore = activitiesOverview == null ? this : activitiesOverview;
        synchronized (semaphore) {
            boolean shouldAppend = appendFromCache(type, cacheKey, taskSelectClause, studySelectClause);

            // Calculate and append the query - if it wasn't already retrieved from the cache
            if (shouldAppend && activitiesOverview != null) {
                log.info("Generating selectclauses");
                // A copy is taken so the factory works on a fixed list of categories.
                List<WorkschemaCategory> categories = new ArrayList<>(activitiesOverview.getCategoriesAsList());
                SelectClauseFactory selectClauseFactory = getSelectClauseFactory();
                taskSelectClause.append(selectClauseFactory.createTaskSelectClause(categories, type, tasklistTableDefinition, isRemote));
                studySelectClause.append(selectClauseFactory.createStudySelectClause(categories, type, studylistTableDefinition,
                    collectionlistTableDefinition, isRemote));

                // If possible store the current query
                if (cacheKey != null && type != null) {
                    log.info("AO studySelectclause before caching: " + studySelectClause.toString());
                    // The cached strings are already deduplicated and sorted; getClause reformats
                    // again, so cached and freshly generated results end up the same.
                    getSelectClauseCacheForTask(cacheKey).put(type, reformatSelectClause(taskSelectClause.toString()));
                    getSelectClauseCacheForStudy(cacheKey).put(type, reformatSelectClause(studySelectClause.toString()));
                }
            }

            // The label restriction is appended on every call and never cached, because the last
            // selected label can change while the categories stay the same.
            QueryList lastSelectedLabel = getLastSelectedLabel();
            if (lastSelectedLabel != null) {
                // Additionally also check if we have a label selected and need to restrict the search for
                // the StudyUIDs for that label
                SelectClauseFactory selectClauseFactory = getSelectClauseFactory();
                taskSelectClause
                    .append(selectClauseFactory.createTaskClauseForSelectedLabel(lastSelectedLabel,
                        collectionlistTableDefinition.getColumnDefinitions()));
                studySelectClause
                    .append(selectClauseFactory.createStudyClauseForSelectedLabel(lastSelectedLabel,
                        collectionlistTableDefinition.getColumnDefinitions()));
            }
        }

        return getClause(type, taskSelectClause, studySelectClause);
    }

    /**
     * A new factory is built on each call so it always uses the current colorcode item, which may
     * be null.
     */
    private SelectClauseFactory getSelectClauseFactory() {
        ColorcodeConfigItem colorCodeConfigItem = getColorcodeConfigItem();
        CategorySelectClauseProvider categorySelectClauseProvider = new CategorySelectClauseProvider(selectClauseHelper, listSelectClauseProvider);
        return new SelectClauseFactory(colorCodeConfigItem, selectClauseHelper, colorCodeRetriever, categorySelectClauseProvider,
            listSelectClauseProvider);
    }

    /**
     * A null type yields "task,study". TASKLIST and CONFERENCE yield the task part only, and every
     * other type yields the study part only.
     */
    private String getClause(QueryListType type, AoSelectClause taskSelectClause, AoSelectClause studySelectClause) {
        StringBuilder studyPart = new StringBuilder(studySelectClause.getClause());
        StringBuilder taskPart = new StringBuilder(taskSelectClause.getClause());

        // Finally check which parts need to be selected:
        StringBuilder combined = new StringBuilder();
        if (type == null) {
            combined.append(taskPart);
            combined.append(',');
            combined.append(studyPart);
        } else if (type.equals(QueryListType.TASKLIST) || type.equals(QueryListType.CONFERENCE)) {
            combined.append(taskPart);
        } else {
            combined.append(studyPart);
        }
        // Empty parts, such as those left by an empty task or study clause, disappear here.
        String cleanString = reformatSelectClause(combined.toString());

        if (prettyPrint) {
            // Prints each comma-separated part on its own line.
            log.info(type + " => " + cleanString.trim().replace(String.valueOf(DELIMITER), DELIMITER + "\n"));
        }
        log.info("Resolved AO selectclause is: " + cleanString);
        return cleanString;
    }

    private QueryList getLastSelectedLabel() {
        return LabelsModel.getInstance().getLastSelectedQueryList();
    }

    private Map<QueryListType, String> getSelectClauseCacheForTask(Object cacheKey) {
        return taskSelectClauseCache.computeIfAbsent(cacheKey, k -> new ConcurrentHashMap<>());
    }

    private Map<QueryListType, String> getSelectClauseCacheForStudy(Object cacheKey) {
        return studySelectClauseCache.computeIfAbsent(cacheKey, k -> new ConcurrentHashMap<>());
    }

    /**
     * @return the current colorcode configItem
     */
    private ColorcodeConfigItem getColorcodeConfigItem() {
        // The flag is also set when the option is missing, so a null result is remembered and the
        // options API is not queried again until valueChanged resets the flag.
        if (colorCodeOptionsRetrieved) {
            return colorCodeConfigItem;
        }

        log.info("Getting colorcode config.");
        ExtendedConfigItem config = OptionsManager.instance().getOptionBySubKey("colorcodeSetup");
        if (config == null) {
            colorCodeOptionsRetrieved = true;
            colorCodeConfigItem = null;
            return null;
        }

        colorCodeOptionsRetrieved = true;
        colorCodeConfigItem = new ColorcodeConfigItem(config);
        return colorCodeConfigItem;
    }

    /**
     * Keeps only the parts that start with the prefix, removing the prefix and the single
     * character after it. For example, "t.a, s.b,t.c" with prefix "t" gives "a,c". Every matching
     * part must have at least one character after the prefix, or substring(1) throws.
     */
    public static String getSelectClausePartsBasedOnPrefix(String clause, String startPartToRemove) {
        return Arrays.stream(clause.split(",")).map(String::trim).flatMap(s -> toStringWithout(s, startPartToRemove))
            .collect(Collectors.joining(","));
    }

    private static Stream<String> toStringWithout(String s, String partToRemove) {
        if (s.startsWith(partToRemove)) {
            String part = StringUtils.substringAfter(s, partToRemove);
            return Stream.of(part.substring(1));
        } else {
            return Stream.empty();
        }
    }

    /**
     * Removes tabs and newlines, drops duplicate and empty parts, and sorts what remains
     * alphabetically, so the original order is lost. For example, "b, a,,b" becomes "a,b".
     */
    private static String reformatSelectClause(String clause) {
        clause = clause.replace("\t", "").replace("\n", "");
        String[] parts = clause.split(",");
        // duplicate parts are merged by the set
        Set<String> uniqueSet = new HashSet<>();
        for (String part : parts) {
            uniqueSet.add(part.trim());
        }

        // Create a new ArrayList for ordering
        List<String> list = new ArrayList<>(uniqueSet);
        // sort
        Collections.sort(list);

        // Use the sorted list in the same order
        StringBuilder str = new StringBuilder();
        for (String l : list) {
            if (str.length() > 0) {
                str.append(',');
            }
            str.append(l);
        }
        return str.toString();
    }

    @Override
    public void valueChanged(ExtendedConfigItem<?> extConfigItem) {
        // The item passed in is used only to compare its key.
        if (extConfigItem.getKey().equals(OptionsManager.getCurrentOptionsFullKey("colorcodeSetup"))) {
            // Remark: Use the given configItem here only to determine the key - not to retrieve the value of the option
            // At this time (from within the notification to the listener) the value was already set at the ExtendedConfigItem
            // but not yet at the source - retrieving it from there would return the old (not yet updated) value
            // Retrieving the updated value from the API again (as it is done in #getColorcodeConfigItem) will return the correct data.
            // That's why here we only reset the state of the local settings retrieved from that option
            colorCodeOptionsRetrieved = false;
            // Together with the reset flag, this forces the next clause to be regenerated from the
            // freshly read option.
            clearCache();
            log.info("Forgetting colorcode config.");
        }
    }

    /**
     * A null type is not in the set, so the result is false.
     */
    public static boolean supportLazyLoader(QueryListType type) {
        return supportLazyLoaderQueryListTypes.contains(type);
    }
}
