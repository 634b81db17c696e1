package com.renvorio.ris.client.lta.textarea.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.study.StudyModule;

/**
 * A study was removed from one of the text area's study lists.
 */
public class RemoveFromListEvent implements IEvent {

	private final RequestedProcedure requestedProcedure;
	private final StudyModule studyModule;

	public RemoveFromListEvent(RequestedProcedure requestedProcedure, StudyModule studyModule) {
		this.requestedProcedure = requestedProcedure;
		this.studyModule = studyModule;
	}

	/** May be null when the list item carried no study. */
	public RequestedProcedure getRequestedProcedure() {
		return requestedProcedure;
	}

	public StudyModule getStudyModule() {
		return studyModule;
	}
}
