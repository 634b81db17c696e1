/* Stand-in for the host platform's RefreshCurrentItemEvent. */
package com.renvorio.ris.client.platform.ui.cycling;

public class RefreshCurrentItemEvent {
}
