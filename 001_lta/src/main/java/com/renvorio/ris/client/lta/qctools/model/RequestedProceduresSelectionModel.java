/*
 * Search screen model that only passes the identifier "searchRequestedProcedures" to its
 * superclass and adds nothing of its own.
 */
package com.renvorio.ris.client.lta.qctools.model;

import com.renvorio.ris.client.platform.genericquery.SearchScreenModel;

public class RequestedProceduresSelectionModel extends SearchScreenModel {

	public RequestedProceduresSelectionModel() {		
		super("searchRequestedProcedures");
	}
}
