/* Stand-in for the host platform's wizard helpers: the icons of the wizard buttons (blank placeholders). */
package com.renvorio.ris.client.platform.ui.wizard;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.ui.swing.IconDefaults;

public final class WizardUtils {

	public static final Image CLOSE_ICON = IconDefaults.getImage("wizard.close", IconSize.SMALL);
	public static final Image SAVE_ICON = IconDefaults.getImage("wizard.save", IconSize.SMALL);
	public static final Image DONE_ICON = IconDefaults.getImage("wizard.done", IconSize.SMALL);
	public static final Image CANCEL_ICON2 = IconDefaults.getImage("wizard.cancel", IconSize.SMALL);

	private WizardUtils() {
	}
}
