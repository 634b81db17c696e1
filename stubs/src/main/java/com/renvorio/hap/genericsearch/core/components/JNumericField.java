/* Stand-in for the host platform's generic search (JNumericField), written from its callers. */
package com.renvorio.hap.genericsearch.core.components;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that accepts digits only.
 */
public class JNumericField extends JTextField {

	private static final long serialVersionUID = 1L;

	public JNumericField() {
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				super.insertString(fb, offset, digits(text), attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				super.replace(fb, offset, length, digits(text), attrs);
			}
		});
	}

	private static String digits(String text) {
		return text == null ? null : text.replaceAll("[^0-9]", "");
	}
}
