/* Stand-in for the host platform's generic search integration (QCDefaultValueUtil), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory.qc;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Values of QC filters that name properties of the QC task's source procedure: each "{path}" in a
 * value stands for the values at that property path of the procedure (e.g.
 * "{serviceRequest.patient.patientCode}").
 */
public final class QCDefaultValueUtil {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");

	private QCDefaultValueUtil() {
	}

	/**
	 * @return the value with its placeholders replaced by the procedure's values; unchanged
	 *         without a procedure
	 */
	public static String getDefaultValue(String value, DataObject sourceProcedure, FilterDefinition filterDefinition) {
		if (value == null || sourceProcedure == null) {
			return value;
		}
		Matcher matcher = PLACEHOLDER.matcher(value);
		StringBuffer resolved = new StringBuffer();
		while (matcher.find()) {
			List<Object> values = InMemoryServer.valuesAt(sourceProcedure, matcher.group(1).trim());
			String text = values.stream().map(String::valueOf).collect(Collectors.joining(","));
			matcher.appendReplacement(resolved, Matcher.quoteReplacement(text));
		}
		matcher.appendTail(resolved);
		return resolved.toString();
	}

	public static boolean hasPlaceholder(Object value) {
		return value instanceof String && PLACEHOLDER.matcher((String) value).find();
	}
}
