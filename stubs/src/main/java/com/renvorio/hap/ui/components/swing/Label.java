/* Stand-in for the host platform's Swing label of its data-driven forms: text, icon and alignments of a JLabel. */
package com.renvorio.hap.ui.components.swing;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.SwingImage;

public class Label extends AbstractComponent implements com.renvorio.hap.ui.components.GroupLabel {

	private final XBoolean instantiated = new XBoolean(Boolean.FALSE);

	public Label(String id, Form form) {
		super(id, form);
	}

	@Override
	protected JComponent createComponent() {
		JLabel label = new JLabel();
		label.setOpaque(false);
		return label;
	}

	@Override
	protected void created(JComponent swing) {
		instantiated.set(Boolean.TRUE);
	}

	/** Whether the Swing label exists. */
	public XBoolean instantiated() {
		return instantiated;
	}

	private JLabel label() {
		return (JLabel) getWrappedObject();
	}

	@Override
	public XString text() {
		return stringProperty("text", v -> label().setText(v.get()));
	}

	@Override
	public XImage icon() {
		return property("icon", XImage::new, v -> label().setIcon(v.get() instanceof SwingImage ? ((SwingImage) v.get()).toJavaImageIcon() : null));
	}

	/** 0 left, 1 centre, 2 right. */
	@Override
	public XInteger alignment() {
		return integerProperty("alignment", v -> label().setHorizontalAlignment(horizontal(v.get())));
	}

	/** 0 top, 1 centre, 2 bottom. */
	@Override
	public XInteger verticalAlignment() {
		return integerProperty("verticalAlignment", v -> label().setVerticalAlignment(vertical(v.get())));
	}

	static int horizontal(Integer value) {
		if (value == null) {
			return SwingConstants.LEADING;
		}
		switch (value.intValue()) {
		case 1:
			return SwingConstants.CENTER;
		case 2:
			return SwingConstants.RIGHT;
		default:
			return SwingConstants.LEFT;
		}
	}

	static int vertical(Integer value) {
		if (value == null) {
			return SwingConstants.CENTER;
		}
		switch (value.intValue()) {
		case 0:
			return SwingConstants.TOP;
		case 2:
			return SwingConstants.BOTTOM;
		default:
			return SwingConstants.CENTER;
		}
	}
}
