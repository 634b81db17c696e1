/* Stand-in for the host platform's form wrapping a Swing component, so that the component can take the place of a data-driven form. */
package com.renvorio.ris.client.platform.ui.controls;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;

public class WrapperForm<T extends Component> extends SwingForm {

	private final Component component;

	public WrapperForm(Component component, Form parent) {
		this(component, parent, false, false);
	}

	/** embedded: the form is part of its parent; applicationRoot: the form is the root of the shown screen. */
	public WrapperForm(Component component, Form parent, boolean embedded, boolean applicationRoot) {
		super(parent == null ? null : parent.getContext(), parent, "wrapper." + component.getClass().getSimpleName(), null);
		this.component = component;
		setEmbedded(embedded);
		setApplicationRoot(applicationRoot);
	}

	/** A wrapper in the given context (instead of the parent's). */
	public WrapperForm(Component component, Form parent, Context context, boolean applicationRoot) {
		super(context, parent, "wrapper." + component.getClass().getSimpleName(), null);
		this.component = component;
		setApplicationRoot(applicationRoot);
	}

	@SuppressWarnings("unchecked")
	public T getComponent() {
		return (T) component;
	}

	@Override
	protected JComponent createComponent() {
		if (component instanceof JComponent) {
			return (JComponent) component;
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(component, BorderLayout.CENTER);
		return panel;
	}
}
