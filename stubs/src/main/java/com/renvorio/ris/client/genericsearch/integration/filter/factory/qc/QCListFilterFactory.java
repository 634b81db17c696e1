/* Stand-in for the host platform's generic search integration (QCListFilterFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory.qc;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.ListFilterFactory;

/**
 * Makes QC list filters; their entries' providers go to the QC list component factory.
 */
public class QCListFilterFactory extends ListFilterFactory {

	public static final FilterType QCListFilterType = new FilterType("qcList");

	@Override
	protected FilterType getFilterType() {
		return QCListFilterType;
	}

	@Override
	protected ListComponentFactory getListComponentFactory(IComponentFactory factory) {
		return factory instanceof QCListComponentFactory ? ((QCListComponentFactory) factory).getListComponentFactory()
				: super.getListComponentFactory(factory);
	}
}
