/* Stand-in for the host platform's SelectedPriorSelectClauseProxy. */
package com.renvorio.ris.client.platform.ui.cycling;

public class SelectedPriorSelectClauseProxy {
}
