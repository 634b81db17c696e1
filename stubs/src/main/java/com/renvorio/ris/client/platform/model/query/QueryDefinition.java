/* Stand-in for the host platform's QueryDefinition. */
package com.renvorio.ris.client.platform.model.query;

public class QueryDefinition {
}
