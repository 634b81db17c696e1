/* Stand-in for the host platform's SimpleQueryPanelController. */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class SimpleQueryPanelController {
}
