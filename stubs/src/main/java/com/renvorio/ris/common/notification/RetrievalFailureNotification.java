/* Stand-in for the host server's notification that retrieving a study's images failed. */
package com.renvorio.ris.common.notification;

import java.io.Serializable;

public class RetrievalFailureNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String studyUID;

	public RetrievalFailureNotification(String studyUID) {
		this.studyUID = studyUID;
	}

	@Override
	public String toString() {
		return "RetrievalFailure[" + studyUID + "]";
	}
}
