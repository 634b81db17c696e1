/*
 * Stand-in for the host platform's setup panel: a Swing panel showing a model. Getters of components annotated
 * with @Bind are bound (Beans Binding) to the named model property when the model is set: labels read it, text
 * fields, combo boxes and buttons read and write it. A @Mandatory text field is coloured while it is empty.
 */
package com.renvorio.hap.uct.wizard.view;

import com.renvorio.hap.uct.wizard.view.annotations.Bind;
import com.renvorio.hap.uct.wizard.view.annotations.Mandatory;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;

public class SetupPanel<M> extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Color MANDATORY_EMPTY = new Color(255, 224, 178);

	protected M model;
	protected BindingGroup bindingGroup = new BindingGroup();
	private final List<Binding<?, ?, ?, ?>> annotationBindings = new ArrayList<>();
	private boolean mandatoryMarked;

	public M getModel() {
		return model;
	}

	public void setModel(M model) {
		this.model = model;
		bindingGroup.unbind();
		for (Binding<?, ?, ?, ?> binding : annotationBindings) {
			bindingGroup.removeBinding(binding);
		}
		annotationBindings.clear();
		if (model != null) {
			for (Method getter : getClass().getMethods()) {
				Bind bind = getter.getAnnotation(Bind.class);
				if (bind != null && getter.getParameterCount() == 0) {
					bindComponent(getter, bind);
				}
			}
		}
		bindingGroup.bind();
		markMandatory();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void bindComponent(Method getter, Bind bind) {
		Object component = invoke(getter);
		if (component == null) {
			return;
		}
		String property = component instanceof JComboBox ? "selectedItem" : component instanceof AbstractButton ? "selected" : "text";
		UpdateStrategy strategy = component instanceof JLabel ? UpdateStrategy.READ : UpdateStrategy.READ_WRITE;
		AutoBinding binding = Bindings.createAutoBinding(strategy, model, BeanProperty.create(bind.value()), component,
				BeanProperty.create(property));
		if (bind.converter() != Converter.class) {
			try {
				binding.setConverter(bind.converter().getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create the converter " + bind.converter().getName(), e);
			}
		}
		annotationBindings.add(binding);
		bindingGroup.addBinding(binding);
	}

	private void markMandatory() {
		if (mandatoryMarked) {
			return;
		}
		mandatoryMarked = true;
		for (Method getter : getClass().getMethods()) {
			if (getter.isAnnotationPresent(Mandatory.class) && getter.getParameterCount() == 0
					&& invoke(getter) instanceof JTextComponent) {
				JTextComponent field = (JTextComponent) invoke(getter);
				Color filled = field.getBackground();
				Runnable mark = () -> field.setBackground(field.getText().trim().isEmpty() ? MANDATORY_EMPTY : filled);
				field.getDocument().addDocumentListener(new DocumentListener() {
					@Override
					public void insertUpdate(DocumentEvent e) {
						mark.run();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						mark.run();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						mark.run();
					}
				});
				mark.run();
			}
		}
	}

	private Object invoke(Method getter) {
		try {
			return getter.invoke(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot read " + getter.getName(), e);
		}
	}
}
