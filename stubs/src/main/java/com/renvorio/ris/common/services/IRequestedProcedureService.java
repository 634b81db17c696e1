/* Stand-in for the host server's requested procedure (study) service. */
package com.renvorio.ris.common.services;

import java.util.List;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;

public interface IRequestedProcedureService {

	Snapshot getRequestedProcedureDetails(List<Long> requestedProcedureIds, String selectClause, String providerCode);

	Snapshot getRequestedProceduresForStudies(List<String> studyUids, String selectClause);

	/** Marks the studies as baseline by the user; returns their baseline details in the same order. */
	Snapshot markAsBaseline(List<ObjectReference> requestedProcedures, ObjectReference user, String selectClause);

	void unmarkAsBaseline(List<ObjectReference> requestedProcedures);

	/** Protects the study; returns its ILM details. */
	Snapshot markAsProtected(ObjectReference requestedProcedure, String reason, String selectClause);

	void markAsUnprotected(ObjectReference requestedProcedure);
}
