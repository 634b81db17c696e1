/* Stand-in for the host platform's BlockDisplayedItem. */
package com.renvorio.ris.client.platform.ui.cycling;

public class BlockDisplayedItem {
}
