/*
 * Stand-in for the host platform's binding helper: binds Swing fields to properties of a model bean (read and write)
 * in its binding group, which the caller binds.
 */
package com.renvorio.ris.client.platform.ui.binding;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;

public class BindingUtil {

	/** Shows the negated Boolean (a missing one as true): the second button of a pair bound to one property. */
	public static class BooleanConverter extends Converter<Boolean, Boolean> {

		@Override
		public Boolean convertForward(Boolean value) {
			return !Boolean.TRUE.equals(value);
		}

		@Override
		public Boolean convertReverse(Boolean value) {
			return !Boolean.TRUE.equals(value);
		}
	}

	private final Object model;
	private final BindingGroup bindingGroup;

	public BindingUtil(Object model, BindingGroup bindingGroup) {
		this.model = model;
		this.bindingGroup = bindingGroup;
	}

	public BindingGroup getBindingGroup() {
		return bindingGroup;
	}

	/** Binds the field's text to the property. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Binding bind(JTextComponent field, String property) {
		return add(Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model, BeanProperty.create(property), field,
				BeanProperty.create("text")));
	}

	/** Binds whether the button (check box, radio button, toggle) is selected to the property. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Binding bind(AbstractButton button, String property) {
		return add(Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model, BeanProperty.create(property), button,
				BeanProperty.create("selected")));
	}

	@SuppressWarnings("rawtypes")
	private Binding add(Binding binding) {
		bindingGroup.addBinding(binding);
		return binding;
	}
}
