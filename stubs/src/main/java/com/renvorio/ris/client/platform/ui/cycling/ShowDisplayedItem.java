/* Stand-in for the host platform's ShowDisplayedItem. */
package com.renvorio.ris.client.platform.ui.cycling;

public class ShowDisplayedItem {
}
