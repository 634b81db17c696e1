/* Stand-in for the host platform's generic search integration (ListAreaInlineFiltering), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter;

public class ListAreaInlineFiltering {
}
