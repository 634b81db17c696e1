/* Stand-in for the host platform's generic search integration (GenericSearchCellValueProvider), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter.support;

public class GenericSearchCellValueProvider {
}
