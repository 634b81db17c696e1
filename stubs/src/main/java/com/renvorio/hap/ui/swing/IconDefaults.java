/*
 * Stand-in for the host platform's icon library: every icon name or number gives a blank (transparent)
 * placeholder image of the asked size; there are no image files.
 */
package com.renvorio.hap.ui.swing;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.ext.components.NamedIcon;

public final class IconDefaults {

	private IconDefaults() {
	}

	public static Image getImage(String name) {
		return getImage(name, IconSize.SMALL);
	}

	public static Image getImage(Integer number) {
		return getImage(String.valueOf(number));
	}

	public static Image getImage(String name, IconSize size) {
		return new SwingImage<Object, Object, Object, Object>(NamedIcon.blank(name, size.getPixels()), name);
	}
}
