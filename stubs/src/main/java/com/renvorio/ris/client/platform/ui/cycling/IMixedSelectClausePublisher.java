/* Stand-in for the host platform's IMixedSelectClausePublisher. */
package com.renvorio.ris.client.platform.ui.cycling;

public interface IMixedSelectClausePublisher {
}
