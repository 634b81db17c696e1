/* Stand-in for the host platform's entry of a user's display order of labeled lists: the list's key and its position. */
package com.renvorio.ris.common.workschema;

import java.io.Serializable;

public class LabeledListDisplayRepresentative implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Long queryListDbKey;
	private final int position;

	public LabeledListDisplayRepresentative(Long queryListDbKey, int position) {
		this.queryListDbKey = queryListDbKey;
		this.position = position;
	}

	public Long getQueryListDbKey() {
		return queryListDbKey;
	}
}
