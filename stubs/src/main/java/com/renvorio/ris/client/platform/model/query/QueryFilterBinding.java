/* Stand-in for the host platform's QueryFilterBinding. */
package com.renvorio.ris.client.platform.model.query;

public class QueryFilterBinding {
}
