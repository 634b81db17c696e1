/* Stand-in for the host platform's generic search integration (QCSuggestionComponentFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory.qc;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;

/**
 * Editor factory of QC suggestion filters.
 */
public class QCSuggestionComponentFactory extends AbstractQCComponentFactory {

	public QCSuggestionComponentFactory() {
		super(new SuggestionComponentFactory());
	}

	public SuggestionComponentFactory getSuggestionComponentFactory() {
		return (SuggestionComponentFactory) getDelegate();
	}
}
