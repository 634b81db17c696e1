/* Stand-in for the host platform's wizard helpers: the icons of the wizard buttons (blank placeholders). */
package com.renvorio.ris.client.platform.ui.wizard;

import java.awt.Image;

import com.renvorio.hap.ext.components.NamedIcon;

public final class WizardUtils {

	public static final Image CLOSE_ICON = NamedIcon.blank("wizard.close", 16).getImage();
	public static final Image SAVE_ICON = NamedIcon.blank("wizard.save", 16).getImage();
	public static final Image DONE_ICON = NamedIcon.blank("wizard.done", 16).getImage();
	public static final Image CANCEL_ICON2 = NamedIcon.blank("wizard.cancel", 16).getImage();

	private WizardUtils() {
	}
}
