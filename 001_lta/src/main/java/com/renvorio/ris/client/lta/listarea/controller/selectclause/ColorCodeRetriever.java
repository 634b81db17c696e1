/*
 * Pulls the fields for one entity prefix out of the colored-row filter configuration and returns
 * them with the prefix removed, so the select clause builders can append them.
 */
package com.renvorio.ris.client.lta.listarea.controller.selectclause;

import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.setup.options.common.colorcode.ColorcodeConfigItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class ColorCodeRetriever {

    /**
     * Returns one entry per configured filter that has a value definition. Each entry is a
     * comma-joined list of that filter's parts that began with the prefix, with the prefix
     * removed. A filter with no matching part still yields an empty string rather than being
     * dropped.
     */
    List<String> getColorCodesStartingWith(String risTaskInstance, ColorcodeConfigItem cci) {
        Stream<String> risTaskInstances = getColorCodes(cci).stream().map(
                t -> getSelectClausePartsBasedOnPrefix(t, risTaskInstance)
        );
        return risTaskInstances.collect(Collectors.toList());
    }

    private static String getSelectClausePartsBasedOnPrefix(String clause, String startPartToRemove) {
        return Arrays.stream(clause.split(","))
                .map(String::trim)
                .flatMap(s -> toStringWithout(s, startPartToRemove))
                .collect(Collectors.joining(","));
    }

    /**
     * Removes the prefix and the one character after it. For example, with the prefix
     * "RisTaskInstance", "RisTaskInstance.priority" becomes "priority". A part needs at least one
     * character after the prefix, because otherwise substring(1) throws.
     */
    private static Stream<String> toStringWithout(String s, String risTaskInstance) {
        if (s.startsWith(risTaskInstance)) {
            return Stream.of(StringUtils.substringAfter(s, risTaskInstance))
                    .map(st -> st.substring(1));
        }
        return Stream.empty();
    }

    /**
     * Returns an empty list when the item is null or colored rows are disabled. Otherwise it turns
     * each filter's select clause paths into one string with toString().
     */
    private static List<String> getColorCodes(ColorcodeConfigItem cci) {
        if (cci != null && cci.isEnableColoredRows()) {
            return cci.getConfiguredFilterDefinitions()
                    .stream()
                    .map(FilterDefinition::getFilterValueDefinition)
                    .filter(Objects::nonNull)
                    .map(fvd -> fvd.getValueAdapter().getSelectClausePaths().toString())
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }
}
