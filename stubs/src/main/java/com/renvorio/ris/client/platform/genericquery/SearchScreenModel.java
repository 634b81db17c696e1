/* Stand-in for the host platform's SearchScreenModel. */
package com.renvorio.ris.client.platform.genericquery;

public class SearchScreenModel {
}
