package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

/**
 * Default value panel that takes its component factory from the field's
 * client properties and never shows a label.
 */
public class QCDefaultValueParentPnl extends PnlDetailDefaultValue {

	/**
	 * Provides the component factory stored as a client property on the field.
	 */
	protected IComponentFactory getComponentFactory() {
		// Returns null until a field is attached, so callers must handle a null factory.
		if (comp.getField() == null) {
			return null;
		}

		// The key is "QC_IComponentFactory". The code that stores the client property must use the
		// same key and an IComponentFactory value, or the cast fails.
		return (IComponentFactory) this.comp.getField().getClientProperty(
				"QC_" + IComponentFactory.class.getSimpleName()); //$NON-NLS-1$
	}

	/**
	 * Constructor
	 */
	public QCDefaultValueParentPnl() {
		super();
		// do nothing
	}

	/**
	 * Always decide not to show the label.
	 */
	public boolean showLabel() {
		return false;
	}

}
