/* Stand-in for the host platform's publisher of the task and requested procedure fields that the item loaded in the text area needs (declared by a bundle, see SelectedCyclableItemSelectClauseProxy). */
package com.renvorio.ris.client.platform.ui.cycling;

public interface IMixedSelectClausePublisher {

	String getTaskInstanceSelectClause();

	String getRequestedProcedureSelectClause();
}
