/* Stand-in for the host platform's DisplayStatusUtils. */
package com.renvorio.ris.client.platform.ui.utility;

public class DisplayStatusUtils {
}
