/* Stand-in for the host platform's colour palette of the RIS client. */
package com.renvorio.ris.client.platform.ui.lookandfeel;

import com.renvorio.hap.base.types.Color;

public final class NiceColors {

	public static final Color NICE_COMMON_COLOR_0 = new Color(96, 96, 96);
	public static final Color NICE_CONTRAST_COLOR_1 = new Color(0, 102, 204);
	public static final Color NICE_CONTRAST_COLOR_2 = new Color(255, 255, 225);
	public static final Color NICE_MENU_COLOR = new Color(51, 51, 51);
	public static final Color NICE_TEXT_CONTRAST_COLOR_1 = new Color(0, 102, 204);
	public static final Color URGENT_MESSAGE_COLOR = new Color(204, 0, 0);

	private NiceColors() {
	}
}
