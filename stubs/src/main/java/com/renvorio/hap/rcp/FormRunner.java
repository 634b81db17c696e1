/*
 * Stand-in for the host platform's form runner (hap.rcp): shows a form on its own in a plain Swing window.
 */
package com.renvorio.hap.rcp;

import java.awt.Dimension;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;

public final class FormRunner {

	private FormRunner() {
	}

	/**
	 * Creates the form (its constructor taking a parent context and a parent form, both empty) and shows it in a
	 * window of its default size; closing the window ends the program when exitOnClose is set. Returns the window.
	 */
	public static JFrame run(Class<? extends SwingForm> formClass, boolean exitOnClose) throws Exception {
		Constructor<? extends SwingForm> constructor = formClass.getConstructor(Context.class, Form.class);
		SwingForm form;
		try {
			form = constructor.newInstance(new Context(), null);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
		JFrame[] frame = new JFrame[1];
		Runnable show = () -> {
			JFrame window = new JFrame(formClass.getSimpleName());
			window.setDefaultCloseOperation(exitOnClose ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
			JComponent content = form.getWrappedObject();
			Integer width = size(form, "getDefaultWidth");
			Integer height = size(form, "getDefaultHeight");
			if (width != null && height != null) {
				content.setPreferredSize(new Dimension(width, height));
			}
			window.getContentPane().add(content);
			window.pack();
			window.setLocationRelativeTo(null);
			window.setVisible(true);
			frame[0] = window;
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			SwingUtilities.invokeAndWait(show);
		}
		return frame[0];
	}

	private static Integer size(SwingForm form, String getter) {
		try {
			Method method = form.getClass().getMethod(getter);
			Object value = method.invoke(form);
			return value instanceof Integer ? (Integer) value : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
