/* Stand-in for the host platform's generic search integration (QCListComponentFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory.qc;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;

/**
 * Editor factory of QC list filters; the entries' providers are registered with its list factory.
 */
public class QCListComponentFactory extends AbstractQCComponentFactory {

	public QCListComponentFactory() {
		super(new ListComponentFactory());
	}

	public ListComponentFactory getListComponentFactory() {
		return (ListComponentFactory) getDelegate();
	}
}
