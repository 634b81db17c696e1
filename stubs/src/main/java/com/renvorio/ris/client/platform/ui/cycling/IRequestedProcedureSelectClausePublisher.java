/* Stand-in for the host platform's publisher of the requested procedure fields that prior (comparison) studies need (declared by a bundle, see SelectedCyclableItemPriorsSelectClauseProxy). */
package com.renvorio.ris.client.platform.ui.cycling;

public interface IRequestedProcedureSelectClausePublisher {

	String getRequestedProcedureSelectClause();
}
