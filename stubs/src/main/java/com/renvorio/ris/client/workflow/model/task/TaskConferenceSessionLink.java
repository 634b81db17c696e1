/*
 * Stand-in for the host platform's link of a discussion task to a conference session (workflow.model.task), with
 * the task's place (ordinal) in the session's list.
 */
package com.renvorio.ris.client.workflow.model.task;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class TaskConferenceSessionLink extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public TaskConferenceSessionLink() {
		super(typeOf(TaskConferenceSessionLink.class));
	}

	public DataObject getConferenceSession() {
		return value("conferenceSession");
	}

	/** The place of the task in the session's list (0: none); the link's "ordinal". */
	public Long getOrdinal() {
		return getLong("ordinal");
	}

	public void setOrdinal(long ordinal) {
		set("ordinal", ordinal);
	}
}
