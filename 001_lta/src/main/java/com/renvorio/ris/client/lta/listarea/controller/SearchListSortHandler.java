/*
 * Works out which column sortings apply to a search list and sorts the list's result items with
 * them. For query lists in the "searcharea" area, the sortings are read from the row sorter of the
 * front search-screen table. For other lists, they come from the most applicable table
 * configuration, with each column's comparator taken from the table definition of the list's
 * query. Configuration-based results are kept in a per-instance cache keyed by list type and
 * identifier; an entry is valid only while the config provider's last save-or-delete time is
 * unchanged. MultipleSortingsComparator applies the sortings in order and falls back to an
 * implicit comparator when they all tie.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.tableconfig.controller.details.DetailSortingController;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreensController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.model.support.ToComparableComparator;
import com.renvorio.hap.genericsearch.table.view.renderers.expandcollapse.CollapsibleCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.sorting.ComparableAdapter;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.textarea.cycling.UpdatableSearchList;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;
import com.renvorio.ris.common.workschema.QueryListType;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

public class SearchListSortHandler
{
    /**
     * log4j logger; each sort and each sortings lookup is timed and logged only when debug is
     * enabled.
     */
    private static final Logger log = Logger.getLogger( SearchListSortHandler.class );

    /**
     * Shared instance returned by getInstance; the sortings cache lives in it.
     */
    private static final SearchListSortHandler INSTANCE = new SearchListSortHandler();

    /**
     * Sortings per list type and identifier, each stamped with the provider's save-or-delete time
     * at which it was computed.
     */
    private final Map<CacheKey, CacheValue> sortingCache = new HashMap<CacheKey, CacheValue>();

    /**
     * Package-private, so code in this package can create instances with their own empty cache.
     */
    SearchListSortHandler()
    {
    }

    public static SearchListSortHandler getInstance()
    {
        return INSTANCE;
    }

    /**
     * Sorts with a caller-supplied comparator and skips sorting lookup and caching entirely. The
     * elapsed time is logged even when sorting throws, because the debug logging sits in the
     * finally block.
     */
    public static void applySortingToList(final ISearchList searchList, final Comparator<Object> comparator)
    {
        long start = System.currentTimeMillis();
        try
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "Sorting with custom Comparator list [" + searchList.getLabel() + "] started" );
            }
            // Sorts a copy, and the list content only receives the reordered items through
            // setResultList.
            final List<Object> items = new ArrayList<>(searchList.getListContent().getResultList());
            Collections.sort( items, comparator );
            searchList.getListContent().setResultList((Collection)items);
        }
        finally
        {
            if ( log.isDebugEnabled() )
            {
                final long end = System.currentTimeMillis();
                log.debug( "Sorting with custom Comparator list [" + searchList.getLabel() + "] finished after " + ( end - start ) + "ms" );
            }
        }

    }

    /**
     * Parses each config item's details text as Java properties. Only items with a non-empty
     * "sorting" value become Sorting objects; the column is the item's identifier, and order and
     * index come from DetailSortingController. The result is ordered by index; example: items with
     * indexes 2 and 1 yield [index 1, index 2]. No comparator is set here.
     */
    private List<Sorting> getSortings(final List<TableConfigItem> ps)
    {
        final List<Sorting> ret = new ArrayList<Sorting>();
        for (TableConfigItem p : ps)
        {
            final Properties detailProps = new Properties();
            try
            {
                detailProps.load(new StringReader(p.getDetails()));
            }
            catch (IOException ex)
            {
                throw new RuntimeException( ex );
            }
            final Object sorting = detailProps.get("sorting");
            if (sorting != null && !((String)sorting).isEmpty() )
            {
                final Sorting s = new Sorting();
                s.setColumnIdentifier(p.getIdentifier());
                s.setOrder(DetailSortingController.extractSortOrder((String)sorting));
                s.setSequence(DetailSortingController.extractSortIndex((String)sorting));
                ret.add(s);
            }
        }
        //sort the sortings by sequence
        Collections.sort(ret, (o1,o2) -> o1.getSequence() - o2.getSequence());
        return ret;
    }

    /**
     * Looks up the sortings, builds the matching comparator and writes the reordered result list
     * back to the list content. The duration is logged in the finally block.
     */
    public void applySortingToList (final ISearchList list)
    {

        long start = System.currentTimeMillis();
        try
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "Sorting list [" + list.getLabel() + "] started" );
            }

            final List<Sorting> sortings = getSortingsForList(list);
            final List<?> items = new ArrayList<Object>(list.getListContent().getResultList());

            final MultipleSortingsComparator comparator = createComparator(list, sortings);

            Collections.sort( items, comparator );
            list.getListContent().setResultList((Collection)items);

        }
        finally
        {
            if ( log.isDebugEnabled() )
            {
                final long end = System.currentTimeMillis();
                log.debug( "Sorting list [" + list.getLabel() + "] finished after " + ( end - start ) + "ms" );
            }
        }
    }

    /**
     * True for a composite list, or for an updatable list that wraps one. Both cases get the
     * composite fallback comparator and are excluded from manufacturer-level configuration.
     */
    private boolean isCompositeOrDynamicForComposite(final ISearchList list)
    {
        return list instanceof CompositeList
                || (list instanceof UpdatableSearchList
                && ((UpdatableSearchList)list).getOriginalSearchList() instanceof CompositeList);
    }

    /**
     * Follows the path from the desktop's new search-area controller to the front search screen's
     * table. It returns null as soon as any step is missing, so callers must handle the case of no
     * table sorter.
     */
    private TableRowSorter<TableModel> getSorter()
    {
        final SearchAreaController searchAreaController = DesktopControllerAccessor.getDefaultInstance().getNewSearchAreaController();
        if ( searchAreaController == null )
        {
            return null;
        }
        final SearchScreensController searchScreensController = searchAreaController.getSearchScreensController();
        if ( searchScreensController == null )
        {
            return null;
        }
        final SearchScreenController searchScreenController = searchScreensController.getFrontController();
        if ( searchScreenController == null )
        {
            return null;
        }
        final GenericTableController genericTableController = searchScreenController.getTableController();
        if ( genericTableController == null )
        {
            return null;
        }
        final HapTable hapTable = genericTableController.getTable();
        if ( hapTable == null )
        {
            return null;
        }
        return (TableRowSorter<TableModel>) hapTable.getRowSorter();
    }

    /**
     * Same as getComparatorForList, but typed as Comparator<Object>.
     */
    public Comparator<Object> createComparator(final ISearchList list)
    {
        final List<Sorting> sortings = getSortingsForList(list);
        return createComparator(list, sortings);
    }

    /**
     * Composite lists, direct or wrapped in an updatable list, fall back to
     * ListAreaImpliciteCompositeComparator built on the composite. All other lists fall back to
     * ListAreaImplicateComparator through the one-argument constructor.
     */
    public MultipleSortingsComparator createComparator(final ISearchList list, final List<Sorting> sortings)
    {
        MultipleSortingsComparator comparator;
        if (isCompositeOrDynamicForComposite(list))
        {
            if (list instanceof UpdatableSearchList)
            {
                comparator =
                        new MultipleSortingsComparator(sortings,
                                new ListAreaImpliciteCompositeComparator(
                                        (CompositeList)((UpdatableSearchList)list).getOriginalSearchList()));
            }
            else
            {
                comparator =
                        new MultipleSortingsComparator(sortings, new ListAreaImpliciteCompositeComparator((CompositeList)list));
            }
        }
        else
        {
            comparator = new MultipleSortingsComparator(sortings);
        }
        return comparator;
    }

    /**
     * Returns null when no configuration exists for the list's type and identifier. It also
     * returns null when a manufacturer-level configuration would apply to a composite list, in
     * which case callers treat the list as having no configured sorting.
     */
    public TableConfigSetupModel getTableConfigSetupModel(final ISearchList list)
    {
        log.debug("Getting tableconfig setupmodel, started");
        final QueryListConfigProvider.QueryListConfiguration cfg = ListAreaTableConfigService.getQueryListConfigProvider().getMostApplicable(list.getListType(), list.getIdentifier());
        if (cfg == null)
        {
            return null;
        }
        if (isCompositeOrDynamicForComposite(list))
        {
            if (cfg.getLevel() != null && cfg.getLevel().equals(QueryListConfigProvider.Level.MANUFACTURER))
            {
                //manufacturer-level configurations are not applied to composite lists
                return null;
            }
        }
        final TableConfigSetupModel tcsm = ListAreaTableConfigService.convertForwardWithoutRefs(cfg);
        log.debug( "Getting tableconfig setupmodel, finished");
        return tcsm;
    }

    /**
     * Gives the cached sortings only when the stored save-or-delete time equals the provider's
     * current one. Example: stored 100, current 120 means stale, so an empty list is returned. An
     * empty result cannot be told apart from a miss, so lists without sorting are recomputed on
     * each call.
     */
    private List<Sorting> getCachedValue(final ISearchList list) {
        final CacheKey cacheKey = new CacheKey(list);
        final CacheValue cachedValue = sortingCache.get(cacheKey);
        final long lastSaveOrDeleteTime = ListAreaTableConfigService.getQueryListConfigProvider().getLastSaveOrDeleteTime();
        if ((cachedValue != null) && (cachedValue.saveOrDeleteTime == lastSaveOrDeleteTime)) {
            return cachedValue.sortings;
        }
        return Collections.emptyList();
    }

    /**
     * Stamps the entry with the provider's current save-or-delete time and replaces any earlier
     * entry for the same type and identifier.
     */
    private void updateCachedValue(final ISearchList list, final List<Sorting> sortings) {
        final long lastSaveOrDeleteTime = ListAreaTableConfigService.getQueryListConfigProvider().getLastSaveOrDeleteTime();
        final CacheKey cacheKey = new CacheKey(list);
        final CacheValue cachedValue = new CacheValue();
        cachedValue.saveOrDeleteTime = lastSaveOrDeleteTime;
        cachedValue.sortings = sortings;
        sortingCache.put(cacheKey, cachedValue);
    }

    /**
     * For each sorting whose comparator wraps a CollapsibleComparableAdapter, registers a provider
     * for that sorting's column. The provider returns the sort order captured from the sorting and
     * ignores the column identifier it is asked about.
     */
    private void injectSortOrderProvider(final List<Sorting> sortings) {
        for (final Sorting s : sortings) {
            if (s.getComparator() instanceof ToComparableComparator) {
                final ComparableAdapter<Object> adapter = ((ToComparableComparator) s.getComparator()).getToComparable();
                if (adapter instanceof CollapsibleCellRenderer.CollapsibleComparableAdapter) {
                    final SortOrder so = s.getOrder();
                    ((CollapsibleCellRenderer.CollapsibleComparableAdapter<Object>) adapter).setSortOrderProvider(new CollapsibleCellRenderer.ISortOrderProvider()
                    {
                        @Override
                        public javax.swing.SortOrder getSortOrder(String columnIdentifier)
                        {
                            return so;
                        }
                    }, s.columnIdentifier);
                }
            }
        }
    }

    /**
     * Returns the ordered sortings for the list, each with a comparator when one could be found.
     * The order provider is injected on every return path, including a cache hit.
     */
    public List<Sorting> getSortingsForList(final ISearchList list)
    {
        long start = System.currentTimeMillis();

        if (log.isDebugEnabled())
        {
            log.debug("getSortingsForList started");
        }

        List<Sorting> sortings;

        // Search-area query lists reflect the live table state, so they never read the cache.
        // Their sortings come from the table's sort keys in priority order, without a sequence.
        if (list instanceof QueryList && "searcharea".equals( ( (QueryList) list ).getArea() ) )
        {
            sortings = new ArrayList<>();
            TableRowSorter<TableModel> tableRowSorter = getSorter();
            if ( tableRowSorter != null )
            {
                for ( RowSorter.SortKey sk : tableRowSorter.getSortKeys() )
                {
                    Sorting sorting = new Sorting();
                    sorting.setOrder( sk.getSortOrder() );
                    @SuppressWarnings({ "rawtypes", "unchecked" })
                    Comparator c = tableRowSorter.getComparator( sk.getColumn() );
                    sorting.setComparator(c);
                    sorting.setColumnIdentifier(tableRowSorter.getModel().getColumnName( sk.getColumn() ) );
                    sortings.add(sorting);
                }
            }
        }
        else
        {
            // A non-empty cached entry avoids the config lookup and the table-definition lookup
            // below.
            sortings = getCachedValue(list);
            if (!sortings.isEmpty())
            {
                if (log.isDebugEnabled()) log.debug(
                        "getSortingsForList finished, using cached sorting " + ( System.currentTimeMillis() - start ) + "ms");
                injectSortOrderProvider(sortings);
                return sortings;
            }
            TableConfigSetupModel tableCfg = null;
            // A list without a type skips the config lookup and is handled as having no
            // configuration.
            if (list.getListType() != null) {
                tableCfg = getTableConfigSetupModel(list);
            }
            // An empty list is cached, but getCachedValue treats empty as a miss, so the lookup is
            // repeated on the next call.
            if (tableCfg == null) // no config defined
            {
                sortings = new ArrayList<Sorting>();
                updateCachedValue(list, sortings);
                if (log.isDebugEnabled()) log.debug(
                        "getSortingsForList finished, no sorting configured " + ( System.currentTimeMillis() - start ) + "ms");
                injectSortOrderProvider(sortings);
                return sortings;
            } else {
              //apply sortings from config to columns
                sortings = getSortings(tableCfg.getItems());

                final GenericSearchIntegration integrator = new GenericSearchIntegration();
                // The table definition comes from the search-screen definition named after the
                // list's query. The lower-cased list type name is passed as the only tag, or null
                // tags when the list has no type.
                final String searchScreenDefinitionId =  list.getQueryInstance().getQueryDefinition().getQueryName();
                final SearchScreenDefinition searchScreenDefinition = integrator.getSearchScreenDefinitionProvider().getSearchScreenDefinition(searchScreenDefinitionId);

                final TableIntegration tableIntegrator = new TableIntegration();
                final List<String> tags = list.getListType() != null ? Arrays.asList(list.getListType().name().toLowerCase()) : null;
                final TableDefinition tableDefinition;
                tableDefinition = tableIntegrator.getTableDefinition(searchScreenDefinition, null, tags);

                final List<ColumnDefinition> columns = tableDefinition.getColumnDefinitions();

                // Matches each sorting to the first column with an equal identifier. Sortings
                // without a matching column keep a null comparator and are skipped by
                // MultipleSortingsComparator.
                for (final Sorting sorting : sortings)
                {
                    final String key = sorting.getColumnIdentifier();
                    for (final ColumnDefinition column : columns)
                    {
                        if (column.getIdentifier().equals(key))
                        {
                            sorting.setComparator(column.getComparator());
                            break;
                        }
                    }
                }

                // A conference list with no configured sortings gets one ascending sorting by
                // ConferenceListComparator, which has no column identifier.
                if (sortings.isEmpty() && list.getListType() == QueryListType.CONFERENCE)
                {
                    final Sorting conferenceSorting = new Sorting();
                    conferenceSorting.setOrder(SortOrder.ASCENDING);
                    conferenceSorting.setComparator(new ConferenceListComparator());
                    sortings.add(conferenceSorting);
                }
            }
        }

        // Search-area sortings are written to the cache here as well, although that branch never
        // reads the cache.
        updateCachedValue(list, sortings);

        if (log.isDebugEnabled()) log.debug( "getSortingsForList finished " + ( System.currentTimeMillis() - start ) + "ms");

        // Runs after caching, so the cached Sorting objects are the same instances whose adapters
        // receive the provider.
        injectSortOrderProvider(sortings);

        return sortings;
    }

    /**
     * Builds the sortings and then the comparator in one call, following the same rules as
     * createComparator(list).
     */
    public Comparator<?> getComparatorForList(final ISearchList list) {
        final List<Sorting> sortings = getSortingsForList(list);
        return createComparator(list, sortings);
    }

    /**
     * Applies the sortings in list order as tie-breakers and uses the implicit comparator only
     * when every sorting with a comparator returns 0. The sortings list is not copied.
     */
    public static class MultipleSortingsComparator implements Comparator<Object>
    {
        private final Comparator implicitComparator;
        private final List<Sorting> sortings;

        public MultipleSortingsComparator(final List<Sorting> sortings)
        {
            this(sortings,new ListAreaImplicateComparator());
        }

        public MultipleSortingsComparator(final List<Sorting> sortings, final Comparator implicitComparator)
        {
            this.sortings = sortings;
            this.implicitComparator = implicitComparator;
        }

        /**
         * Example: sortings [name ascending, date descending]; equal names give 0, a date result
         * of 1 is negated to -1 and returned. Any order other than DESCENDING keeps the
         * comparator's sign, and sortings without a comparator are passed over.
         */
        @Override
        public int compare(Object o1, Object o2)
        {
            int comparison = 0;
            try
            {
                for (final Sorting sorting : sortings)
                {
                    if ( sorting.getComparator() != null )
                    {
                        comparison = sorting.getComparator().compare(o1, o2);
                        if (sorting.getOrder().equals(SortOrder.DESCENDING))
                        {
                            comparison *= -1;
                        }
                        if (comparison != 0)
                        {
                            return comparison;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Log the values to see which one could be
                // the reason for the exception
                log.warn("Exception during sorting the following two values...");
                log.warn("Value 1: " + o1);
                log.warn("Value 2: " + o2);
                log.warn("The sortings which currently exist are: " + o1);
                for (final Sorting sorting : sortings)
                {
                    log.warn(sorting.getColumnIdentifier() + ": " + sorting.getSequence() + ", " + sorting.getOrder());
                }
                throw new RuntimeException(e);
            }

            // Reached when no sorting distinguishes the two values, including the case of an empty
            // sortings list.
            return implicitComparator.compare( o1, o2 );
        }
    }

    /**
     * One sort key: the column, its position in the configuration, its direction and its value
     * comparator. Sequence is set only for configuration-based sortings, and the comparator stays
     * null until it is matched to a column or taken from the table sorter.
     */
    public static class Sorting {
        private String columnIdentifier;
        private Integer sequence;
        private SortOrder order;
        private Comparator<Object> comparator;

        public Comparator<Object> getComparator()
        {
            return comparator;
        }

        public void setComparator(final Comparator<Object> comparator)
        {
            this.comparator = comparator;
        }

        public String getColumnIdentifier()
        {
            return columnIdentifier;
        }

        public void setColumnIdentifier(final String columnIdentifier)
        {
            this.columnIdentifier = columnIdentifier;
        }

        public Integer getSequence()
        {
            return sequence;
        }

        public void setSequence(final Integer sequence)
        {
            this.sequence = sequence;
        }

        public SortOrder getOrder()
        {
            return order;
        }

        public void setOrder(final SortOrder order)
        {
            this.order = order;
        }
    }

    /**
     * Identifies a list by its type and identifier, so two lists with the same pair share one
     * cache entry. The identifier is stored in the label field.
     */
    private static class CacheKey {
        private QueryListType type;
        private String label;

        public CacheKey(final ISearchList list) {
            setType(list.getListType());
            setLabel(list.getIdentifier());
        }

        private void setType(final QueryListType type)
        {
            this.type = type;
        }

        private void setLabel(final String label)
        {
            this.label = label;
        }

        /**
         * Combines the identifier and type hashes, with null counting as 0, which keeps the hash
         * consistent with equals.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((label == null) ? 0 : label.hashCode());
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            return result;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final CacheKey other = (CacheKey) obj;
            if (label == null)
            {
                if (other.label != null)
                    return false;
            }
            else if (!label.equals(other.label))
                return false;
            if (type == null)
            {
                if (other.type != null)
                    return false;
            }
            else if (!type.equals(other.type))
                return false;
            return true;
        }
    }

    /**
     * Cached sortings together with the provider's save-or-delete time at which they were
     * computed; getCachedValue compares that time before using them.
     */
    private static class CacheValue {
        List<Sorting> sortings;
        long saveOrDeleteTime;
    }
}
