/* Stand-in for the host platform's generic search integration (AbstractQCComponentFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory.qc;

import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;

/**
 * Editor factory of QC filters: the editor of the wrapped factory, whose value has the source
 * procedure's values filled in for the placeholders of {@link QCDefaultValueUtil}.
 */
public abstract class AbstractQCComponentFactory implements IComponentFactory {

	private final IComponentFactory delegate;
	private DataObject sourceProcedure;

	protected AbstractQCComponentFactory(IComponentFactory delegate) {
		this.delegate = delegate;
	}

	public IComponentFactory getDelegate() {
		return this.delegate;
	}

	public void setSourceProcedure(DataObject sourceProcedure) {
		this.sourceProcedure = sourceProcedure;
	}

	public DataObject getSourceProcedure() {
		return this.sourceProcedure;
	}

	@Override
	public JComponent createComponent(Criteria<?> criteria) {
		if (this.sourceProcedure != null && QCDefaultValueUtil.hasPlaceholder(criteria.getValue())) {
			Object definition = criteria.getFilter() == null ? null : criteria.getFilter().getProperty("FILTER_DEFINITION");
			criteria.setValue(QCDefaultValueUtil.getDefaultValue((String) criteria.getValue(), this.sourceProcedure,
					definition instanceof FilterDefinition ? (FilterDefinition) definition : null));
		}
		return this.delegate.createComponent(criteria);
	}
}
