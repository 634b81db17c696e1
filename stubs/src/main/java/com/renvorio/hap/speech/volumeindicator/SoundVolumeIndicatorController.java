/* Stand-in for the host platform's recording volume indicator: a plain level bar; with no recording running it stays at zero. */
package com.renvorio.hap.speech.volumeindicator;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

public final class SoundVolumeIndicatorController {

	private static final SoundVolumeIndicatorController INSTANCE = new SoundVolumeIndicatorController();

	private SoundVolumeIndicatorController() {
	}

	public static SoundVolumeIndicatorController getInstance() {
		return INSTANCE;
	}

	public JComponent createSoundVolumeIndicator() {
		JProgressBar level = new JProgressBar(0, 100);
		level.setName("soundVolumeIndicator");
		level.setToolTipText("Recording volume");
		level.setPreferredSize(new Dimension(80, 12));
		return level;
	}
}
