/* Stand-in for the host platform's icon lookup: a blank placeholder icon of the asked size (no image files). */
package com.renvorio.hap.uct.ucc.utilities;

import com.renvorio.hap.base.types.IconSize;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class Icons {

	private Icons() {
	}

	public static Icon getImageIcon(String name, IconSize size) {
		ImageIcon icon = new ImageIcon(new BufferedImage(size.getPixels(), size.getPixels(), BufferedImage.TYPE_INT_ARGB));
		icon.setDescription(name);
		return icon;
	}
}
