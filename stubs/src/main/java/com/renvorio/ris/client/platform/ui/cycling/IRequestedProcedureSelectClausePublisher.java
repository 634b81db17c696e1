/* Stand-in for the host platform's IRequestedProcedureSelectClausePublisher. */
package com.renvorio.ris.client.platform.ui.cycling;

public interface IRequestedProcedureSelectClausePublisher {
}
