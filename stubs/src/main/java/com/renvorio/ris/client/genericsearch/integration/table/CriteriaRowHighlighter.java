/* Stand-in for the host platform's generic search integration (CriteriaRowHighlighter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table;

public class CriteriaRowHighlighter {
}
