/* Stand-in for the host platform's description of a remote site that may consume this site's task lists (shared workflow). */
package com.renvorio.ris.common.dto;

import java.io.Serializable;

public class TaskListConsumerDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String code;
	public final String name;

	public TaskListConsumerDto(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
