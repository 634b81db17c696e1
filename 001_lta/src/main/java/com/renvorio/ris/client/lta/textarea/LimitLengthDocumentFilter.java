package com.renvorio.ris.client.lta.textarea;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a text document at most the given number of characters long: text that would go beyond
 * is cut off (with a beep).
 */
public class LimitLengthDocumentFilter extends DocumentFilter {

	private final int maxLength;

	public LimitLengthDocumentFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		String toInsert = text == null ? "" : text;
		int room = maxLength - (fb.getDocument().getLength() - length);
		if (toInsert.length() > room) {
			toInsert = toInsert.substring(0, Math.max(0, room));
			Toolkit.getDefaultToolkit().beep();
		}
		fb.replace(offset, length, toInsert, attrs);
	}
}
