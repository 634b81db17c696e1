/* Stand-in for the host platform's ReferenceDataCache. */
package com.renvorio.ris.client.platform.ui.utility;

public class ReferenceDataCache {
}
