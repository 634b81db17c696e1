/* Stand-in for the host platform's QueryResults. */
package com.renvorio.ris.client.platform.genericquery;

public class QueryResults {
}
