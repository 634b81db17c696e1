/* Stand-in for the host platform's QueryInstance. */
package com.renvorio.ris.client.platform.model.query;

public class QueryInstance {
}
