/* Stand-in for the host platform's form wrapping a Swing component, so that the component can take the place of a data-driven form. */
package com.renvorio.ris.client.platform.ui.controls;

import javax.swing.JComponent;

import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;

public class WrapperForm<T extends JComponent> extends SwingForm {

	private final T component;

	public WrapperForm(T component, Form parent) {
		this(component, parent, false, false);
	}

	/** embedded: the form is part of its parent; applicationRoot: the form is the root of the shown screen. */
	public WrapperForm(T component, Form parent, boolean embedded, boolean applicationRoot) {
		super(parent == null ? null : parent.getContext(), parent, "wrapper." + component.getClass().getSimpleName(), null);
		this.component = component;
		setEmbedded(embedded);
		setApplicationRoot(applicationRoot);
	}

	public T getComponent() {
		return component;
	}

	@Override
	protected JComponent createComponent() {
		return component;
	}
}
