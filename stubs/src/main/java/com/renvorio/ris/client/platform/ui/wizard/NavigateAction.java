/* Stand-in for the host platform's NavigateAction. */
package com.renvorio.ris.client.platform.ui.wizard;

public class NavigateAction {
}
