/* Stand-in for the host platform's window helpers. */
package com.renvorio.hap.uct.ucc.utilities;

import java.awt.Window;

public final class Utilities {

	private Utilities() {
	}

	/** Centres the dialog over its owner, or on the screen when it has none. */
	public static void centerDialog(Window dialog) {
		dialog.setLocationRelativeTo(dialog.getOwner());
	}
}
