/* Stand-in for the host platform's look defaults: the colours, fonts and sizes its forms and panels use. */
package com.renvorio.hap.ui.swing;

import com.renvorio.hap.base.types.Color;

public final class GUIDefaults {

	public static final String DEFAULT_FONT_FAMILY = "Dialog";
	public static final Integer DEFAULT_FONT_STYLE = Integer.valueOf(java.awt.Font.PLAIN);
	public static final Integer DEFAULT_SMALL_FONT_SIZE = Integer.valueOf(11);
	public static final Integer DEFAULT_FONT_SIZE = Integer.valueOf(12);
	public static final Integer DEFAULT_LARGE_FONT_SIZE = Integer.valueOf(16);
	public static final Integer DEFAULT_TABLE_ROW_HEIGHT = Integer.valueOf(20);
	public static final Integer TEXT_HEIGHT = Integer.valueOf(18);
	public static final int BUTTON_WIDTH = 110;
	public static final int BUTTON_HEIGHT = 24;
	public static final String DATETIMEFORMAT = "yyyy-MM-dd HH:mm";

	public static final Color DEFAULT_COLOR2 = new Color(226, 232, 240);
	public static final Color DEFAULT_COLOR3 = new Color(72, 96, 128);
	public static final Color DEFAULT_COLOR4 = new Color(232, 236, 242);
	public static final Color DEFAULT_COMBO_BACKGROUND = new Color(255, 255, 255);
	public static final Color DEFAULT_COMMON_COLOR_1 = new Color(240, 240, 240);
	public static final Color DEFAULT_COMMON_COLOR_5 = new Color(96, 96, 96);
	public static final Color DEFAULT_COMMON_COLOR_6 = new Color(128, 128, 128);
	public static final Color DEFAULT_COMPONENT_BACKGROUND = new Color(238, 238, 238);
	public static final Color DEFAULT_COMPONENT_FOREGROUND = new Color(0, 0, 0);
	public static final Color DEFAULT_CONTRAST_COLOR_1 = new Color(0, 102, 204);
	public static final Color DEFAULT_CONTRAST_COLOR_3 = new Color(204, 0, 0);
	public static final Color DEFAULT_LINKBUTTON_FOREGROUND = new Color(0, 70, 180);
	public static final Color DEFAULT_PANEL_BACKGROUND = new Color(238, 238, 238);
	public static final Color DEFAULT_TABLE_BACKGROUND = new Color(255, 255, 255);
	public static final Color DEFAULT_TEXTCOMPONENT_BACKGROUND = new Color(255, 255, 255);

	private GUIDefaults() {
	}
}
