/* Stand-in for the PACS image viewer's screen (one viewer window or the panel embedded in the image area). */
package com.renvorio.ris.pacs;

import java.awt.Component;

public interface IViewerScreen {

	/** True when the screen is shown inside the client's image area. */
	boolean isEmbeddable();

	Component getComponent();

	void show();

	/** Shows the screen only if it is in use (placed in a window). */
	void showIfInUse();
}
