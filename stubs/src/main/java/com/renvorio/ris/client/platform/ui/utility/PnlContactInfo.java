/* Stand-in for the host platform's PnlContactInfo. */
package com.renvorio.ris.client.platform.ui.utility;

public class PnlContactInfo {
}
