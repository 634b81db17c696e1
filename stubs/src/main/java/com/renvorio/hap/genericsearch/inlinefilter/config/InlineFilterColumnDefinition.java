/* Stand-in for the host platform's generic search (InlineFilterColumnDefinition), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.config;

import com.renvorio.hap.genericsearch.inlinefilter.engine.InlineFilterStrategy;

/**
 * How one column is filtered: the matching rule and the filter's editor.
 */
public class InlineFilterColumnDefinition {

	private final InlineFilterStrategy strategy;
	private final InlineFilterComponentFactory componentFactory;

	public InlineFilterColumnDefinition(InlineFilterStrategy strategy, InlineFilterComponentFactory componentFactory) {
		this.strategy = strategy;
		this.componentFactory = componentFactory;
	}

	public InlineFilterStrategy getStrategy() {
		return this.strategy;
	}

	public InlineFilterComponentFactory getComponentFactory() {
		return this.componentFactory;
	}
}
