/* Stand-in for the host platform's generic search (ValueAdapter), written from its callers. */
package com.renvorio.hap.genericsearch.core.adapter;

import com.renvorio.hap.sdo.SelectClause;

/**
 * Turns a row object into the value shown in a cell; the select clause names the properties the
 * value needs from the server.
 */
public interface ValueAdapter {

	Object getValue(Object source);

	default String getSelectClause() {
		return null;
	}

	/** The identifier the column is sorted by; null when the value itself is compared. */
	default String getSortIdentifier() {
		return null;
	}

	/** The select clause as property paths; its toString gives the comma separated paths. */
	default SelectClause getSelectClausePaths() {
		return new SelectClause(getSelectClause());
	}
}
