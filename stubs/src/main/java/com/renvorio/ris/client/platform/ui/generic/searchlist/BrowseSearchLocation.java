/* Stand-in for the host platform's BrowseSearchLocation. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

public class BrowseSearchLocation {
}
