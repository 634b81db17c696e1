/* Stand-in for the host platform's toolkit-neutral image type; the Swing form of it extends this. */
package com.renvorio.hap.base.types;

import javax.swing.ImageIcon;

public abstract class Image {

	public abstract ImageIcon toJavaImageIcon();

	/** The name the image was looked up by. */
	public abstract String getSource();
}
