/*
 * Builds a one-line strip that warns the user about a hidden study and offers a link to start
 * emergency access. A feature flag gates the strip: while the flag is off it never becomes
 * visible. The strip is a localized label with a security icon, followed by a link button that
 * runs the EnableEmergencyAccess action.
 */
package com.renvorio.ris.client.lta.hiddenstudy;

import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.JLinkButton;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.emergencyaccess.EnableEmergencyAccess;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.features.FeatureRouter;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HiddenStudyIndicatorPanel extends JPanel{

	@SuppressWarnings("boxing")
	public HiddenStudyIndicatorPanel() {
		
		// Zero horizontal and vertical gaps keep the label and the link on one line, flush left,
		// as if they were one sentence.
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel hiddenstudyIndicatorLabel = new JLabel(Messages.HiddenStudyIndicatorController_0 + " - ");
		hiddenstudyIndicatorLabel.setIcon(((SwingImage) (Object) IconDefaults.getImage("2476_security")).toJavaImageIcon());
		hiddenstudyIndicatorLabel.setName("lblHiddenStudyIndicator");
		add(hiddenstudyIndicatorLabel);
		
		JButton startEmergencyAccess = new JLinkButton(Messages.HiddenStudyIndicatorController_1);
		startEmergencyAccess.setName("btnStartEmergencyAccess");
		startEmergencyAccess.setHorizontalAlignment(SwingConstants.LEFT);
		// Clicking the link runs EnableEmergencyAccess. Swing also copies that action's properties
		// onto the button.
		startEmergencyAccess.setAction(new EnableEmergencyAccess());
		add(startEmergencyAccess);
		
	}
	
	 @Override
    public void setVisible(boolean aFlag) {
        // The flag is read on every call, so showing the panel takes effect only while
        // HIDDEN_STUDY_INDICATOR is enabled. setVisible(false) always hides it.
        boolean isEnabled = FeatureRouter.INSTANCE.isEnabled(Feature.HIDDEN_STUDY_INDICATOR);
        super.setVisible(isEnabled && aFlag);
    }

}
