/* Stand-in for the host platform's SelectedCyclableItemPriorsSelectClauseProxy. */
package com.renvorio.ris.client.platform.ui.cycling;

public class SelectedCyclableItemPriorsSelectClauseProxy {
}
