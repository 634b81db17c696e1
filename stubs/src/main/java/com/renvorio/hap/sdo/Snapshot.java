/*
 * Stand-in for the host platform's snapshot (hap.sdo): a detached copy of one or more object graphs
 * (the root objects) together with the select clause they were taken with.
 */
package com.renvorio.hap.sdo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Snapshot implements Serializable {

	private static final long serialVersionUID = 1L;

	private final SelectClause selectClause;
	private final List<DataObject> roots;

	public Snapshot(SelectClause selectClause, List<? extends DataObject> roots) {
		this.selectClause = selectClause;
		this.roots = Collections.unmodifiableList(new ArrayList<>(roots));
	}

	public SelectClause getSelectClause() {
		return selectClause;
	}

	/** The root objects of this snapshot (its own copies). */
	public List<DataObject> getRoots() {
		return roots;
	}
}
