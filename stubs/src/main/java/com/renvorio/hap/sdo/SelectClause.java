/*
 * Stand-in for the host platform's select clause (hap.sdo): the comma separated property paths
 * (dot separated, e.g. "primaryKey,patient.name") to load of an object graph.
 */
package com.renvorio.hap.sdo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectClause implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String clause;

	public SelectClause(String clause) {
		this.clause = clause == null ? "" : clause;
	}

	/** The property paths named, without duplicates. */
	public List<String> getPaths() {
		Set<String> paths = new LinkedHashSet<>();
		for (String path : clause.split(",")) {
			if (!path.trim().isEmpty()) {
				paths.add(path.trim());
			}
		}
		return new ArrayList<>(paths);
	}

	/** The property paths, comma separated. */
	public String asCommaSeparatedString() {
		return String.join(",", getPaths());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SelectClause && ((SelectClause) obj).getPaths().equals(getPaths());
	}

	@Override
	public int hashCode() {
		return getPaths().hashCode();
	}

	@Override
	public String toString() {
		return clause;
	}
}
