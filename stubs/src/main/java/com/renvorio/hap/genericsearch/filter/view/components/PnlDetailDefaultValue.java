/* Stand-in for the host platform's generic search (PnlDetailDefaultValue), written from its callers. */
package com.renvorio.hap.genericsearch.filter.view.components;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;

/**
 * Detail panel editing the default value of a filter field: the editor the field's component
 * factory (client property "IComponentFactory" of the field) makes for the default value's
 * criteria, with a label unless showLabel says otherwise.
 */
public class PnlDetailDefaultValue extends JPanel {

	private static final long serialVersionUID = 1L;

	protected final DefaultValueComponent comp = new DefaultValueComponent();

	public PnlDetailDefaultValue() {
		super(new BorderLayout());
	}

	protected IComponentFactory getComponentFactory() {
		if (this.comp.getField() == null) {
			return null;
		}
		return (IComponentFactory) this.comp.getField().getClientProperty(IComponentFactory.class.getSimpleName());
	}

	public boolean showLabel() {
		return true;
	}

	/**
	 * The filter field whose default value the panel edits.
	 */
	public static class DefaultValueComponent {

		private JComponent field;

		public JComponent getField() {
			return this.field;
		}
	}
}
