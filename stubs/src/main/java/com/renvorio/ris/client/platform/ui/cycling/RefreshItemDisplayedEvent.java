/* Stand-in for the host platform's RefreshItemDisplayedEvent. */
package com.renvorio.ris.client.platform.ui.cycling;

public class RefreshItemDisplayedEvent {
}
