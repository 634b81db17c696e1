/* Stand-in for the host platform's generic search integration (CacheKey), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading;

import java.util.Objects;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * Names the cache of loaded selections: the action context, the content type of the loaded rows
 * and the content type of the table showing them (the same unless given).
 */
public final class CacheKey {

	private final ActionContext actionContext;
	private final ListContentType contentType;
	private final ListContentType tableContentType;

	public CacheKey(ActionContext actionContext, ListContentType contentType) {
		this(actionContext, contentType, contentType);
	}

	public CacheKey(ActionContext actionContext, ListContentType contentType, ListContentType tableContentType) {
		this.actionContext = actionContext;
		this.contentType = contentType;
		this.tableContentType = tableContentType;
	}

	public ActionContext getActionContext() {
		return this.actionContext;
	}

	public ListContentType getContentType() {
		return this.contentType;
	}

	public ListContentType getTableContentType() {
		return this.tableContentType;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CacheKey)) {
			return false;
		}
		CacheKey other = (CacheKey) obj;
		return Objects.equals(this.actionContext, other.actionContext) && this.contentType == other.contentType
				&& this.tableContentType == other.tableContentType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.actionContext, this.contentType, this.tableContentType);
	}

	@Override
	public String toString() {
		return "CacheKey[" + this.actionContext + ", " + this.contentType + ", " + this.tableContentType + "]";
	}
}
