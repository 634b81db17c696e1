/* Stand-in for the host platform's generic search integration (DynamicListProvider), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter.support;

public interface DynamicListProvider {
}
