/*
 * Stand-in for the host platform's query response (hap.query.service.common): the number of objects found and,
 * unless the count exceeded the maximum (and the request said so), a snapshot of them.
 */
package com.renvorio.hap.query.service.common;

import java.io.Serializable;

import com.renvorio.hap.sdo.Snapshot;

public class QueryResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int count;
	private final boolean maxResultsExceeded;
	private final Snapshot snapshot;

	public QueryResponse(int count, boolean maxResultsExceeded, Snapshot snapshot) {
		this.count = count;
		this.maxResultsExceeded = maxResultsExceeded;
		this.snapshot = snapshot;
	}

	/** The number of objects the query found. */
	public int getCount() {
		return count;
	}

	/** The objects found, or null when no data was retrieved. */
	public Snapshot getSnapshot() {
		return snapshot;
	}
}
