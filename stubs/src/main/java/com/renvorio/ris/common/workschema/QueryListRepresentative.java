/* Stand-in for the host platform's light description of a labeled query list: the list's key, its label's key and name. */
package com.renvorio.ris.common.workschema;

import java.io.Serializable;
import java.util.Objects;

public class QueryListRepresentative implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Long queryListDbKey;
	private final Long labelKey;
	private final String labelName;
	private final boolean createdByUser;

	public QueryListRepresentative(Long queryListDbKey, Long labelKey, String labelName) {
		this(queryListDbKey, labelKey, labelName, false);
	}

	public QueryListRepresentative(Long queryListDbKey, Long labelKey, String labelName, boolean createdByUser) {
		this.queryListDbKey = queryListDbKey;
		this.labelKey = labelKey;
		this.labelName = labelName;
		this.createdByUser = createdByUser;
	}

	public Long getQueryListDbKey() {
		return queryListDbKey;
	}

	public Long getLabelKey() {
		return labelKey;
	}

	public String getLabelName() {
		return labelName;
	}

	/** True when the current user created the label (a personal label). */
	public boolean isCreatedByUser() {
		return createdByUser;
	}

	public static int compareByName(QueryListRepresentative a, QueryListRepresentative b) {
		return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.labelName), String.valueOf(b.labelName));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof QueryListRepresentative
				&& Objects.equals(queryListDbKey, ((QueryListRepresentative) obj).queryListDbKey)
				&& Objects.equals(labelKey, ((QueryListRepresentative) obj).labelKey);
	}

	@Override
	public int hashCode() {
		return Objects.hash(queryListDbKey, labelKey);
	}

	@Override
	public String toString() {
		return labelName;
	}
}
