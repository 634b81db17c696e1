/*
 * Turns a search list's table configuration into select clause parts. Each configured item is
 * matched to a column definition by identifier, and that column's select clause plus any
 * de-identification clause are appended. The configuration is found through SelectClauseHelper,
 * with a manufacturer-level fallback for task and conference lists.
 */
package com.renvorio.ris.client.lta.listarea.controller.selectclause;

import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.client.lta.listarea.controller.AoSelectClause;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Arrays;
import java.util.List;

public class ListSelectClauseProvider {

    private final SelectClauseHelper selectClauseHelper;

    public ListSelectClauseProvider(SelectClauseHelper selectClauseHelper) {
        this.selectClauseHelper = selectClauseHelper;
    }

    /**
     * The output follows the configured item order, not the column order. Items with no matching
     * column add nothing, and only the first matching column for each item is used. Blank parts
     * are left out.
     */
    public AoSelectClause createListSelectClause(ISearchList ql, List<ColumnDefinition> columns) {
        TableConfigSetupModel tcsm = getTableConfigSetupModel(ql);
        if (tcsm == null) return new AoSelectClause();

        AoSelectClause selectClause = new AoSelectClause();
        for (TableConfigItem item : tcsm.getItems())
            for (ColumnDefinition column : columns) {
                if (column.getIdentifier().equals(item.getIdentifier())) {
                    selectClause.appendWithDelimiterIfNotBlank(column.calculateSelectClause());

                    String scForDeIdentification = selectClauseHelper.getDeIdentificationSelectClause(ql, column);
                    selectClause.appendWithDelimiterIfNotBlank(scForDeIdentification);

                    break;
                }
            }
        return selectClause;
    }

    /**
     * Uses the list's own setup model when there is one. Otherwise only TASKLIST and CONFERENCE
     * lists fall back, and only when the most applicable configuration is at MANUFACTURER level. A
     * null result makes createListSelectClause return an empty clause.
     */
    private TableConfigSetupModel getTableConfigSetupModel(ISearchList ql) {
        TableConfigSetupModel tcsm = selectClauseHelper.getTableConfigSetupModel(ql);
        if (tcsm != null)
            return tcsm;

        if (!Arrays.asList(QueryListType.TASKLIST, QueryListType.CONFERENCE).contains(ql.getListType()))
            return null;

        QueryListConfigProvider.QueryListConfiguration cfg =
                selectClauseHelper.getQueryListConfiguration(ql);
        if (cfg != null && QueryListConfigProvider.Level.MANUFACTURER == cfg.getLevel())
            return selectClauseHelper.getTableConfigSetupModel(cfg);

        return null;
    }

}
