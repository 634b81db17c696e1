/* Stand-in for the host platform's generic search integration (RelatedTasks), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks;

public class RelatedTasks {
}
