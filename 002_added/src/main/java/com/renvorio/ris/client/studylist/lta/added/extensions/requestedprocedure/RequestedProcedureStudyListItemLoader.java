/*
 * Copies a requested procedure's UID into a study list row, under the property key that the
 * Requested Procedure ID column reads.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.requestedprocedure;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.StudyListItemLoader;

import java.util.Optional;

/**
 * Loads the {@link RequestedProcedure} attributes relevant for the Study List.
 */
public class RequestedProcedureStudyListItemLoader implements StudyListItemLoader {

	/**
	 * The column's identifier and the stored property name both use this key, so changing it
	 * affects both together.
	 */
	static final String REQUESTED_PROCEDURE_ID = "procedureId";

	@Override
	@SuppressWarnings("unchecked")
	public void load(RequestedProcedure source, StudyListItem target) {
		// A null source leaves the target untouched, and so does a null UID, because map drops it.
		Optional.ofNullable(source)
				.map(RequestedProcedure::getUid)
				.ifPresent(id -> target.setProperty(REQUESTED_PROCEDURE_ID, id));
	}
}
