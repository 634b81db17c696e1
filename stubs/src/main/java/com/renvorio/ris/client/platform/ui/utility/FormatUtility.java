/* Stand-in for the host platform's FormatUtility. */
package com.renvorio.ris.client.platform.ui.utility;

public class FormatUtility {
}
