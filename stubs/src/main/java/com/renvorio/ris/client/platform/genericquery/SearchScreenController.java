/* Stand-in for the host platform's SearchScreenController. */
package com.renvorio.ris.client.platform.genericquery;

public class SearchScreenController {
}
