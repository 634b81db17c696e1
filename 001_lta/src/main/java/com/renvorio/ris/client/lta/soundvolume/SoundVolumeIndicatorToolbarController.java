/*
 * Shows the shared sound volume indicator in the toolbar named RecorderToolbar, but only while the
 * diagnostic overview is visible. The constructor registers with the desktop controller, and each
 * navigation event then re-evaluates visibility.
 */
package com.renvorio.ris.client.lta.soundvolume;

import com.renvorio.hap.speech.volumeindicator.SoundVolumeIndicatorController;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.components.toolbar.ToolbarController;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * <code>SoundVolumeIndicatorToolbarController</code> controls the
 * SoundVolumeIndicator in the toolbar of the diagnostic workspace.
 */
public class SoundVolumeIndicatorToolbarController extends ToolbarController implements NavigationListener {

	protected JPanel volumePnl;

	/**
	 * Default constructor
	 */
	public SoundVolumeIndicatorToolbarController() {
		super("RecorderToolbar");

		DesktopController.getInstance().addListener(this);
	}

	@Override
	public void onNavigate(NavigationEvent event) {
		// The panel is built and added on the first navigation only, so later events never add a
		// second indicator.
		if (volumePnl == null) {
			volumePnl = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 5));
			volumePnl.setOpaque(false);
			volumePnl.add(SoundVolumeIndicatorController.getInstance().createSoundVolumeIndicator());

			addComponent(volumePnl);
		}

		// Runs on every navigation, including the first, and hides the panel whenever
		// diagnostic.overview is not visible.
		volumePnl.setVisible(DesktopController.getInstance().isVisible("diagnostic.overview"));
	}

}
