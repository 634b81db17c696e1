package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

/**
 * A row of a text area study list: the study and whether it is one of the active studies.
 */
public class StudyListObject {

	private final RequestedProcedure requestedProcedure;
	private final boolean active;

	public StudyListObject(RequestedProcedure requestedProcedure, boolean active) {
		this.requestedProcedure = requestedProcedure;
		this.active = active;
	}

	public RequestedProcedure getRequestedProcedure() {
		return requestedProcedure;
	}

	public boolean isActive() {
		return active;
	}
}
