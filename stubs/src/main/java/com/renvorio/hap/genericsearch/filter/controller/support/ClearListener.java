/* Stand-in for the host platform's generic search (ClearListener), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.support;

public interface ClearListener {

	void cleared();
}
