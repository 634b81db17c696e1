/* Stand-in for the host server's select clause service. */
package com.renvorio.ris.common.services;

public interface ISelectClauseService {

	/** The select clause of the data that query list notifications need. */
	String getQueryListNotificationSelectClause();
}
