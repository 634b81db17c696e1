/* Stand-in for the host platform's generic search integration (RelatedTasksToString), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks;

public class RelatedTasksToString {
}
