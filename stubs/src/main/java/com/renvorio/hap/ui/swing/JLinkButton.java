/* Stand-in for the host platform's link button: a borderless button drawn as an underlined hyperlink with a hand cursor. */
package com.renvorio.hap.ui.swing;

import java.awt.Cursor;

import javax.swing.JButton;

public class JLinkButton extends JButton {

	private static final long serialVersionUID = 1L;

	public JLinkButton() {
		this(null);
	}

	public JLinkButton(String text) {
		super(text);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setForeground(GUIDefaults.DEFAULT_LINKBUTTON_FOREGROUND.toJavaColor());
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void setText(String text) {
		super.setText(text == null || text.startsWith("<html>") ? text : "<html><u>" + text + "</u></html>");
	}

	@Override
	public String getText() {
		String text = super.getText();
		if (text != null && text.startsWith("<html><u>") && text.endsWith("</u></html>")) {
			return text.substring("<html><u>".length(), text.length() - "</u></html>".length());
		}
		return text;
	}
}
