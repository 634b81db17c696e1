/* Stand-in for the host platform's group title label: bold text followed by a separator line across the rest of its width. */
package com.renvorio.hap.ui.swing;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class JGroupLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JGroupLabel() {
		setFont(getFont().deriveFont(Font.BOLD));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int textWidth = getFontMetrics(getFont()).stringWidth(getText() == null ? "" : getText());
		int y = getHeight() / 2;
		g.setColor(UIManager.getColor("Separator.foreground") != null ? UIManager.getColor("Separator.foreground") : getForeground());
		if (textWidth + 6 < getWidth()) {
			g.drawLine(textWidth + 6, y, getWidth() - 1, y);
		}
	}
}
