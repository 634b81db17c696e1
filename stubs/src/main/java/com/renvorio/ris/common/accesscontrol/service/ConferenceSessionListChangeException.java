/* Stand-in for the host platform's error raised when a conference session's task list changed meanwhile. */
package com.renvorio.ris.common.accesscontrol.service;

public class ConferenceSessionListChangeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConferenceSessionListChangeException(String message) {
		super(message);
	}
}
