/* Stand-in for the host platform's results of a list query: the objects found, how many the server counted and how many of them are urgent (STAT). */
package com.renvorio.ris.client.platform.genericquery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QueryResults implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Object> resultList = new ArrayList<>();
	private Long resultCount = 0L;
	private long statResultCount;

	/** The objects found, as the element type the caller asks for. */
	@SuppressWarnings("unchecked")
	public <T> List<T> getResultList() {
		return (List<T>) resultList;
	}

	public void setResultList(Collection<?> results) {
		resultList = results == null ? new ArrayList<>() : new ArrayList<>(results);
		resultCount = (long) resultList.size();
	}

	public Long getResultCount() {
		return resultCount;
	}

	public void setResultCount(long resultCount) {
		this.resultCount = resultCount;
	}


	public void setSTATResultCount(long statResultCount) {
		this.statResultCount = statResultCount;
	}
}
