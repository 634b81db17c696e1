/* Stand-in for the host platform's generic search integration (ExternalSearchHelper), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

public final class ExternalSearchHelper {
}
