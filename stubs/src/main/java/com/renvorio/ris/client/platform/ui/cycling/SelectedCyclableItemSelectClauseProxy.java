/* Stand-in for the host platform's SelectedCyclableItemSelectClauseProxy. */
package com.renvorio.ris.client.platform.ui.cycling;

public class SelectedCyclableItemSelectClauseProxy {
}
