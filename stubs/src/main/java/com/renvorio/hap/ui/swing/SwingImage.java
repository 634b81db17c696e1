/*
 * Stand-in for the host platform's Swing image: an icon with its name, as a Swing icon or as a URL for HTML
 * text. The type parameters (which callers name with wildcards) are those of the platform's image type.
 */
package com.renvorio.hap.ui.swing;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.renvorio.hap.base.types.Image;

public class SwingImage<T1, T2, T3, T4> extends Image {

	private final Icon icon;
	private final String name;
	private URL url;

	public SwingImage(Icon icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getSource() {
		return name;
	}

	public ImageIcon toJavaImageIcon() {
		if (icon instanceof ImageIcon) {
			return (ImageIcon) icon;
		}
		return new ImageIcon(paint());
	}

	/** A URL of this image as a PNG written to a temporary file (for HTML text). */
	public synchronized URL toURL() {
		if (url == null) {
			try {
				File file = File.createTempFile("icon-", ".png");
				file.deleteOnExit();
				ImageIO.write(paint(), "png", file);
				url = file.toURI().toURL();
			} catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot write the image " + name, e);
			}
		}
		return url;
	}

	private BufferedImage paint() {
		BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
				BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = image.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return image;
	}
}
