/* Stand-in for the host platform's model of a (data-driven) search screen: the server query it runs. */
package com.renvorio.ris.client.platform.genericquery;

public class SearchScreenModel {

	private final String queryName;

	public SearchScreenModel(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryName() {
		return queryName;
	}
}
