/* Stand-in for the host platform's generic search integration (BindingGroupConverter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

public class BindingGroupConverter {
}
