/* Stand-in for the host platform's select clause collected from publishers: the distinct paths of the clauses it was extended with, comma separated. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.LinkedHashSet;
import java.util.Set;

public class PublishedSelectClause {

	private final Set<String> paths = new LinkedHashSet<>();

	public void extend(String selectClause) {
		if (selectClause != null) {
			for (String path : selectClause.split(",")) {
				if (!path.trim().isEmpty()) {
					paths.add(path.trim());
				}
			}
		}
	}

	@Override
	public String toString() {
		return String.join(",", paths);
	}
}
