/*
 * Stand-in for the host platform's UI defaults of its Swing extension components: icons by name (blank
 * placeholders of the asked size) and the theme. The imaging (dark room) theme is on when the setting
 * ris.ui.imaging is true.
 */
package com.renvorio.hap.ext.components;

import javax.swing.Icon;

import com.renvorio.hap.launch.HostSettings;

public final class HapUIDefaults {

	private static final HapUIDefaults instance = new HapUIDefaults();

	private HapUIDefaults() {
	}

	public static HapUIDefaults getInstance() {
		return instance;
	}

	public static boolean isImaging() {
		return Boolean.parseBoolean(HostSettings.get("ris.ui.imaging", "false"));
	}

	public Icon getIcon(String name) {
		return NamedIcon.blank(name, IconSize.SMALL.getPixels());
	}

	public Icon getIcon(String name, IconSize size) {
		return NamedIcon.blank(name, size.getPixels());
	}

	public Icon getIcon(String name, com.renvorio.hap.base.types.IconSize size) {
		return NamedIcon.blank(name, size.getPixels());
	}

	/** The name of the theme: "imaging" for the dark room, else "default". */
	public String getNiceTheme() {
		return isImaging() ? "imaging" : "default";
	}
}
