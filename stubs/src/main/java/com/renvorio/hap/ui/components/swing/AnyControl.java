/*
 * Stand-in for the host platform's Swing "any" control of its data-driven forms: holds the Swing
 * component its factory creates from the control's properties, or an instance of the Swing class its
 * type name names.
 */
package com.renvorio.hap.ui.components.swing;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;

public class AnyControl extends AbstractComponent implements com.renvorio.hap.ui.components.AnyControl {

	private static final Logger log = Logger.getLogger(AnyControl.class);

	/** Creates the Swing component of the control from its properties. */
	public interface IAnyControlComponentFactory {
		JComponent createNewComponent(Map<String, XObservable<?>> arguments) throws Exception;
	}

	private IAnyControlComponentFactory factory;

	public AnyControl(String id, Form form) {
		super(id, form);
	}

	public void setAnyControlComponentFactory(IAnyControlComponentFactory factory) {
		this.factory = factory;
	}

	@Override
	protected JComponent createComponent() {
		JPanel holder = new JPanel(new BorderLayout());
		holder.setOpaque(false);
		JComponent content = null;
		try {
			if (factory != null) {
				Map<String, XObservable<?>> arguments = new LinkedHashMap<>();
				arguments.put("name", name());
				arguments.put("typeName", typeName());
				content = factory.createNewComponent(arguments);
			} else if (typeName().get() != null) {
				Object created = Class.forName(typeName().get()).getDeclaredConstructor().newInstance();
				if (created instanceof JComponent) {
					content = (JComponent) created;
				}
			}
		} catch (Exception e) {
			log.warn("Cannot create the component of " + getId() + " (" + typeName().get() + ")", e);
		}
		if (content != null) {
			holder.add(content, BorderLayout.CENTER);
		}
		return holder;
	}

	@Override
	public XString typeName() {
		return stringProperty("typeName", null);
	}
}
