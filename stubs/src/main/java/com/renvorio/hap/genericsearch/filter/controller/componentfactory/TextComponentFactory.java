/* Stand-in for the host platform's generic search (TextComponentFactory), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.renvorio.hap.genericsearch.filter.model.Criteria;

/**
 * Text field editor; the text is the criteria value, an empty text clears it.
 */
public class TextComponentFactory implements IComponentFactory {

	@Override
	public JComponent createComponent(final Criteria<?> criteria) {
		final JTextField field = new JTextField(12);
		field.setName("txt" + (criteria.getFilter() == null ? "" : criteria.getFilter().getCode()));
		field.setText(toText(criteria.getValue()));
		final boolean[] updating = { false };
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				write();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				write();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				write();
			}

			private void write() {
				if (!updating[0]) {
					updating[0] = true;
					try {
						criteria.setValue(fromText(field.getText()));
					} finally {
						updating[0] = false;
					}
				}
			}
		});
		PropertyChangeListener follower = evt -> {
			if ("value".equals(evt.getPropertyName()) && !updating[0]) {
				Runnable show = () -> {
					updating[0] = true;
					try {
						field.setText(toText(evt.getNewValue()));
					} finally {
						updating[0] = false;
					}
				};
				if (SwingUtilities.isEventDispatchThread()) {
					show.run();
				} else {
					SwingUtilities.invokeLater(show);
				}
			}
		};
		criteria.addPropertyChangeListener(follower);
		return field;
	}

	protected String toText(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	protected Object fromText(String text) {
		return text == null || text.trim().isEmpty() ? null : text;
	}
}
