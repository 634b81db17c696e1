/* Stand-in for dcm4che's string utilities (not served by Maven Central): split only. */
package org.dcm4che3.util;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

	private StringUtils() {
	}

	/** The parts of s between the delimiters, empty parts kept; an empty array for null or "". */
	public static String[] split(String s, char delim) {
		if (s == null || s.isEmpty()) {
			return new String[0];
		}
		List<String> parts = new ArrayList<>();
		int start = 0;
		int end;
		while ((end = s.indexOf(delim, start)) >= 0) {
			parts.add(s.substring(start, end));
			start = end + 1;
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[0]);
	}
}
