/* Stand-in for the host platform's relevant prior studies of a loaded item: the studies and, per requested procedure id, their relevance. */
package com.renvorio.ris.common.services;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.sdo.Snapshot;

public class RelevantPriorStudiesResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Snapshot requestedProceduresSnapshot;
	private final Map<Long, RelevantInfo> relevantInfo;

	public RelevantPriorStudiesResult(Snapshot requestedProceduresSnapshot, Map<Long, RelevantInfo> relevantInfo) {
		this.requestedProceduresSnapshot = requestedProceduresSnapshot;
		this.relevantInfo = new LinkedHashMap<>(relevantInfo);
	}

	public Snapshot getRequestedProceduresSnapshot() {
		return requestedProceduresSnapshot;
	}

	public Map<Long, RelevantInfo> getRelevantInfo() {
		return relevantInfo;
	}
}
