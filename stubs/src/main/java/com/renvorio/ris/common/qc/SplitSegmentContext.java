/*
 * Stand-in for the host platform's description of a QC split/segment: the source procedure with the instances
 * that stay on it, and per destination procedure the instances to move and to clone there.
 */
package com.renvorio.ris.common.qc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.sdo.model.ObjectReference;

public class SplitSegmentContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ObjectReference sourceProcedure;
	private final Collection<String> sourceInstances;
	private final Map<ObjectReference, Collection<String>> imagesToMove = new LinkedHashMap<>();
	private final Map<ObjectReference, Collection<String>> imagesToClone = new LinkedHashMap<>();
	private MultiProcedureContext multiProcedureContext;

	public SplitSegmentContext(ObjectReference sourceProcedure, Collection<String> sourceInstances) {
		this.sourceProcedure = sourceProcedure;
		this.sourceInstances = new ArrayList<>(sourceInstances);
	}

	public void addImagesToMove(ObjectReference destination, Collection<String> instanceUids) {
		imagesToMove.computeIfAbsent(destination, d -> new ArrayList<>()).addAll(instanceUids);
	}

	public void addImagesToClone(ObjectReference destination, Collection<String> instanceUids) {
		imagesToClone.computeIfAbsent(destination, d -> new ArrayList<>()).addAll(instanceUids);
	}

	/** Destination procedure -> instance UIDs moved there; only destinations given a non-empty list are meaningful. */
	public Map<ObjectReference, Collection<String>> getImageToMoveMap() {
		Map<ObjectReference, Collection<String>> map = new LinkedHashMap<>();
		imagesToMove.forEach((destination, uids) -> {
			if (!uids.isEmpty()) {
				map.put(destination, uids);
			}
		});
		return map;
	}

	public void setMultiProcedureContext(MultiProcedureContext multiProcedureContext) {
		this.multiProcedureContext = multiProcedureContext;
	}
}
