/*
 * Gathers the select-clause fragments that feed either the task list or the study list and records
 * each under the name of its contributor ("adder") through the inherited addSelectClause. There
 * are two lazily created instances, one per QueryListType, and each loads its list's table
 * definition once when it is built. analyze calls the contributors in a fixed order: miscellaneous
 * parts, colour coding, the table's own select clause, the action providers, the column
 * definitions, and for task lists only the notification clause. The statistics headers and values
 * are written in matching column order, and adders are counted by exact name or by prefix.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.lta.listarea.controller.AoSelectClauseProvider;
import com.renvorio.ris.client.lta.listarea.controller.MiscellaneousSelectClauseParts;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterValueDefinition;
import com.renvorio.ris.client.setup.options.common.colorcode.ColorcodeConfigItem;
import com.renvorio.ris.common.services.ISelectClauseService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class QueryListSelectClauseAnalyser
    extends SelectClauseAnalyser
{
    /**
     * These four names are matched by exact equality in addStatisticsValues, so a rename here
     * changes both places at once.
     */
    private static final String ADDER_NOTIFICATION = "1.Notification";
    private static final String ADDER_QUERY_DEFINITION = "2.Query definition";
    private static final String ADDER_COLOR_CODING = "3.Color coding";
    private static final String ADDER_MISC = "4.Miscellaneous";
    /**
     * Prefix for action provider adders
     */
    private static final String ADDER_PREFIX_ACTION_PROVIDER = "AP: ";

    /**
     * Prefix for column definition adders
     */
    private static final String ADDER_PREFIX_COLUMN_DEFINITION = "COL: ";

    /**
     * Written after every colour-coding part, so a clause with any parts ends in a trailing comma.
     */
    private static final char DELIMITER = ',';

    /**
     * Prefix for attachment column
     */
    private static final String ATTACHMENT_COL_PREFIX = "ATTCOL_";

    /**
     * Created on the first call to getTaskSelectClauseAnalyser and reused on every later call.
     */
    private static QueryListSelectClauseAnalyser taskSelectClauseAnalyser = null;

    private static QueryListSelectClauseAnalyser studySelectClauseAnalyser = null;

    private final QueryListType queryListType;

    private final TableDefinition listTableDefinition;

    /**
     * The search screen named by the type's query definition name is loaded and turned into a
     * table definition only here. Each instance therefore keeps the definition it saw at first
     * use.
     */
    private QueryListSelectClauseAnalyser(QueryListType type)
    {
        queryListType = type;

        GenericSearchIntegration gsi = new GenericSearchIntegration();
        TableIntegration ti = new TableIntegration();

        listTableDefinition = ti.getTableDefinition(gsi
            .loadSearchScreenDefinition(type.getQueryDefinitionName()));
    }

    public static QueryListSelectClauseAnalyser getTaskSelectClauseAnalyser()
    {
        if (taskSelectClauseAnalyser == null)
        {
            taskSelectClauseAnalyser = new QueryListSelectClauseAnalyser(QueryListType.TASKLIST);
        }
        return taskSelectClauseAnalyser;
    }

    public static QueryListSelectClauseAnalyser getStudySelectClauseAnalyser()
    {
        if (studySelectClauseAnalyser == null)
        {
            studySelectClauseAnalyser = new QueryListSelectClauseAnalyser(QueryListType.STUDYLIST);
        }
        return studySelectClauseAnalyser;
    }

    /**
     * The notification contributor runs only for the task list, which matches the conditional
     * column in the statistics.
     */
    @Override
    protected void analyze()
    {
        analyzeMiscellaneousSelectClause();

        analyzeColorCodingSelectClause();

        analyzeTableDefinitionSelectClause();

        analyzeActionProviderSelectClause();

        analyzeQueryListSelectClause();

        if (isForTask())
        {
            analyzeQueryListNotificationSelectClause();
        }
    }

    @Override
    protected String getAnalyserName()
    {
        // Only TASKLIST and STUDYLIST are ever passed to the constructor, so "Unknown" is a
        // fallback for other types.
        if (QueryListType.TASKLIST.equals(queryListType))
        {
            return "TaskQueryList";
        }
        else if (QueryListType.STUDYLIST.equals(queryListType))
        {
            return "StudyQueryList";
        }
        return "Unknown";
    }

    @Override
    protected boolean isForTask()
    {
        return QueryListType.TASKLIST.equals(queryListType);
    }

    /**
     * The header order must match the value order in addStatisticsValues; the Notification column
     * appears in both only for task lists.
     */
    @Override
    protected void addStatisticsHeaders(StringBuilder sb)
    {
        appendValue(sb, "Miscellaneous");
        appendValue(sb, "Color coding");
        appendValue(sb, "Query definition");
        appendValue(sb, "Action provider");
        appendValue(sb, "Column definition");
        if (isForTask())
        {
            appendValue(sb, "Notification");
        }
    }

    @Override
    protected void addStatisticsValues(List<String> sortedAdders, StringBuilder sb)
    {
        // Each column counts the adders that match its predicate. For example, adders
        // "4.Miscellaneous", "AP: A" and "AP: B" give Miscellaneous 1 and Action provider 2.
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.equals(ADDER_MISC)));
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.equals(ADDER_COLOR_CODING)));
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.equals(ADDER_QUERY_DEFINITION)));
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.startsWith(ADDER_PREFIX_ACTION_PROVIDER)));
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.startsWith(ADDER_PREFIX_COLUMN_DEFINITION)));
        if (isForTask())
        {
            appendValue(sb, counterByAdder(sortedAdders, addr -> addr.equals(ADDER_NOTIFICATION)));
        }
    }

    private void analyzeQueryListSelectClause()
    {
        List<ColumnDefinition> columns = listTableDefinition.getColumnDefinitions();
        for (ColumnDefinition column : columns)
        {
            // Attachment columns are skipped, but a column with a null identifier still goes
            // through.
            if ((column.getIdentifier() != null) && column.getIdentifier().startsWith(ATTACHMENT_COL_PREFIX))
            {
                continue;
            }

            String selectClause = column.getSelectClause();
            if (StringUtils.isNotBlank(selectClause))
            {
                // The adder is "COL: " plus the label, or the identifier when the label is blank;
                // a column labelled "Patient" gives "COL: Patient". Columns with a blank select
                // clause add nothing.
                String adder = ADDER_PREFIX_COLUMN_DEFINITION;
                if (StringUtils.isNotBlank(column.getLabel()))
                {
                    adder += column.getLabel();
                }
                else
                {
                    adder += column.getIdentifier();
                }
                addSelectClause(adder, selectClause);
            }
        }

    }

    private void analyzeMiscellaneousSelectClause()
    {
        String selectClause = null;

        // The task variant takes the list type, while the study variant has a single fixed clause.
        if (isForTask())
        {
            selectClause = MiscellaneousSelectClauseParts.getTaskSelectClause(queryListType);
        }
        else
        {
            selectClause = MiscellaneousSelectClauseParts.getStudySelectClause();
        }

        addSelectClause(ADDER_MISC, selectClause);
    }

    private void analyzeColorCodingSelectClause()
    {
        StringBuilder selectClause = new StringBuilder();

        final ExtendedConfigItem<String> config = OptionsManager.instance()
            .getOptionBySubKey("colorcodeSetup");
        // With no "colorcodeSetup" option, no colour-coding adder is recorded at all, which
        // differs from recording an empty clause.
        if (config == null)
        {
            return;
        }

        final ColorcodeConfigItem cci = new ColorcodeConfigItem(config);
        List<FilterDefinition> filters = cci.getFilterDefinitions();

        for (FilterDefinition def : filters)
        {
            FilterValueDefinition fvd = def.getFilterValueDefinition();
            // Filters without a value definition add no select paths.
            if (fvd == null)
            {
                continue;
            }

            // The value adapter's select paths are passed as one string, with the root prefix
            // chosen by list type. Only non-null results are appended.
            String parts = AoSelectClauseProvider.getSelectClausePartsBasedOnPrefix(fvd
                .getValueAdapter().getSelectClausePaths().toString(),
                (isForTask() ? "RisTaskInstance" : "RequestedProcedure"));
            if (parts != null)
            {
                selectClause.append(parts);
                selectClause.append(DELIMITER);
            }
        }

        // The result is an empty string when no filter gave any parts.
        addSelectClause(ADDER_COLOR_CODING, selectClause.toString());
    }

    private void analyzeTableDefinitionSelectClause()
    {
        String selectClause = listTableDefinition.getSelectClause();
        addSelectClause(ADDER_QUERY_DEFINITION, selectClause);
    }

    private void analyzeActionProviderSelectClause()
    {
        // Each provider fills a fresh, empty type info, so its recorded clause holds only its own
        // additions. Providers that share a simple class name end up under the same adder name.
        List<IModelObjectActionProvider> actionProviders = ModelObjectActionFactory.getInstance().getActionProviders();
        for (IModelObjectActionProvider provider : actionProviders)
        {
            String adder = ADDER_PREFIX_ACTION_PROVIDER + provider.getClass().getSimpleName();

            if (isForTask())
            {
                RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
                provider.addExtraTaskSelectClause(typeInfo);
                addSelectClause(adder, typeInfo.toString());
            }
            else
            {
                RequestedProcedureTypeInfo typeInfo = new RequestedProcedureTypeInfo();
                provider.addExtraProcedureSelectClause(typeInfo);
                addSelectClause(adder, typeInfo.toString());
            }
        }
    }

    private void analyzeQueryListNotificationSelectClause()
    {
        // The notification clause comes from the platform's ISelectClauseService, and this step is
        // reached only for task lists.
        ISelectClauseService service = JRisPlatform.getPlatform().getService(ISelectClauseService.class);
        String selectClause = service.getQueryListNotificationSelectClause();

        addSelectClause(ADDER_NOTIFICATION, selectClause);
    }
}
