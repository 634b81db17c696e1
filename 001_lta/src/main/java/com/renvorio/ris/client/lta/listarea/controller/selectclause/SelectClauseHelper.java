/*
 * Places behind instance methods the static and singleton services that the select clause classes
 * need: prefetch parts, miscellaneous parts, action parts, table configuration lookups,
 * de-identification and global settings. The other classes here reach these services only through
 * a helper passed to their constructors, so one replacement helper covers all of them. Apart from
 * setManufacturerDefaultIfNeeded, each method is a single delegating call.
 */
package com.renvorio.ris.client.lta.listarea.controller.selectclause;

import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.table.controller.support.SelectionLazyLoaderConfig;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.lta.listarea.DeIdentificationColumnHandler;
import com.renvorio.ris.client.lta.listarea.ListAreaPrefetchConfig;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.client.lta.listarea.controller.AoSelectClause;
import com.renvorio.ris.client.lta.listarea.controller.MiscellaneousSelectClauseParts;
import com.renvorio.ris.client.lta.listarea.controller.SearchListSortHandler;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.prefetch.queue.PrefetchStudyAdapter;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

public class SelectClauseHelper {

    /**
     * Wraps the prefetch task parts in a new clause so that callers can append them like any other
     * part.
     */
    AoSelectClause createSelectClauseForTaskDownloadImages() {
        AoSelectClause selectClause = new AoSelectClause();
        selectClause.appendWithDelimiter(PrefetchStudyAdapter.getExtraTaskSelectClause());
        return selectClause;
    }

    /**
     * Wraps the prefetch study parts in a new clause, in the same way as the task variant.
     */
    AoSelectClause createSelectClauseForStudyDownloadImages() {
        AoSelectClause selectClause = new AoSelectClause();
        selectClause.appendWithDelimiter(PrefetchStudyAdapter.getExtraStudySelectClause());
        return selectClause;
    }

    /**
     * When no manufacturer default is installed for the type, builds a ListAreaTableConfigService
     * with a table controller for the type's query definition. The instance is not kept, so only
     * the work done by its constructor matters. While a default is installed, the call does
     * nothing.
     */
    public void setManufacturerDefaultIfNeeded(QueryListType listType) {
        if (!ListAreaTableConfigService.isManufacturerDefaultInstalled(listType)) {
            new ListAreaTableConfigService(
                    listType, new GenericSearchIntegration().createTableController(listType.getQueryDefinitionName()),
                    "",
                    false
            );
        }
    }

    String getMiscellaneousTaskSelectClause(QueryListType type) {
        return MiscellaneousSelectClauseParts.getTaskSelectClause(type);
    }

    String getMiscelaneousStudySelectClause() {
        return MiscellaneousSelectClauseParts.getStudySelectClause();
    }

    RequestedProcedureTypeInfo getExtraProcedureSelectClause() {
        return ModelObjectActionFactory.getInstance().extraProcedureSelectClause();
    }

    RisTaskInstanceTypeInfo getExtraSelectClauseForActions() {
        return ModelObjectActionFactory.getInstance().extraTaskSelectClause();
    }

    /**
     * Asks the configuration provider for the configuration most applicable to the list's type and
     * identifier. ListSelectClauseProvider uses the result only when its level is MANUFACTURER.
     */
    QueryListConfigProvider.QueryListConfiguration getQueryListConfiguration(ISearchList ql) {
        return ListAreaTableConfigService.getQueryListConfigProvider()
                .getMostApplicable(ql.getListType(), ql.getIdentifier());
    }

    TableConfigSetupModel getTableConfigSetupModel(ISearchList ql) {
        return SearchListSortHandler.getInstance().getTableConfigSetupModel(ql);
    }

    /**
     * Builds a setup model from a configuration; this is the manufacturer-level fallback used when
     * a list has no setup model of its own.
     */
    TableConfigSetupModel getTableConfigSetupModel(QueryListConfigProvider.QueryListConfiguration cfg) {
        return ListAreaTableConfigService.convertForwardWithoutRefs(cfg);
    }

    /**
     * Looks up the extra clause for a column by the list's type; the caller drops blank results.
     */
    String getDeIdentificationSelectClause(ISearchList ql, ColumnDefinition column) {
        return DeIdentificationColumnHandler.getInstance().getDeIdentificationSelectClause(column, ql.getListType());
    }

    boolean isLazyLoaderEnable() {
        return SelectionLazyLoaderConfig.getInstance().isLazyLoaderEnable();
    }

    /**
     * Read on every call; CategorySelectClauseProvider keeps the first answer it receives.
     */
    boolean isAutomaticImageDownloadEnabled() {
        return ListAreaPrefetchConfig.isAutomaticImageDownloadEnabled();
    }

}
