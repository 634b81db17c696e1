/* Stand-in for the host platform's generic search (SizedButton), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.view;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button of the search screen's button bar, at least 80 pixels wide.
 */
public class SizedButton extends JButton {

	private static final long serialVersionUID = 1L;

	public SizedButton() {
		super();
	}

	public SizedButton(String text) {
		super(text);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(Math.max(80, size.width), size.height);
	}
}
