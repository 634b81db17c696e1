/*
 * Stand-in for the host platform's Swing toggle button of its data-driven forms: selected while its
 * observable holds its index; pressing it puts its index into the observable.
 */
package com.renvorio.hap.ui.components.swing;

import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.SwingImage;

public class ToggleButton extends AbstractComponent implements com.renvorio.hap.ui.components.ToggleButton {

	private XObservable<?> bound;
	private final XObserver boundObserver = new XObserver() {
		@Override
		protected void update(XObservable observable, Object oldValue, int event) {
			showSelection();
		}
	};

	public ToggleButton(String id, Form form) {
		super(id, form);
	}

	/** Creates the Swing toggle button; subclasses may give their own. */
	protected JToggleButton createToggleButton() {
		return new JToggleButton();
	}

	@Override
	protected JComponent createComponent() {
		JToggleButton button = createToggleButton();
		button.addActionListener(e -> pressed());
		return button;
	}

	@Override
	protected void created(JComponent swing) {
		showSelection();
	}

	protected JToggleButton toggleButton() {
		return (JToggleButton) getWrappedObject();
	}

	/** Puts the index into the observable; a subclass may do more. */
	@SuppressWarnings("unchecked")
	protected void pressed() {
		if (bound != null && index().get() != null) {
			((XObservable<Object>) bound).set(index().get());
		}
		showSelection();
	}

	protected void showSelection() {
		if (isCreated()) {
			toggleButton().setSelected(isSelected());
		}
	}

	/** Whether the observable holds this button's index. */
	protected boolean isSelected() {
		return bound != null && index().get() != null && Objects.equals(bound.get(), index().get());
	}

	@Override
	public XImage icon() {
		return property("icon", XImage::new, v -> toggleButton().setIcon(v.get() instanceof SwingImage ? ((SwingImage) v.get()).toJavaImageIcon() : null));
	}

	@Override
	public XInteger index() {
		return integerProperty("index", v -> showSelection());
	}

	@Override
	public XObject<Object> observable() {
		return objectProperty("observable", v -> bind(v.get()));
	}

	private void bind(Object value) {
		if (bound != null) {
			bound.removeObserver(boundObserver);
		}
		bound = value instanceof XObservable ? (XObservable<?>) value : null;
		if (bound != null) {
			bound.addObserver(boundObserver);
		}
		showSelection();
	}
}
