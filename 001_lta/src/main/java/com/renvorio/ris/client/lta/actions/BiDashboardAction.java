/*
 * Opens the BI dashboard view from a toolbar action, guarded by a static check that other code can
 * call without an instance.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.features.FeatureRouter;

import java.awt.event.ActionEvent;

public class BiDashboardAction extends LegacyAction {
	public static final String TOOLTIP = Messages.BiDashboardAction_tooltip;
	public static final String ICON_PATH = "235_block-diagram";
	public static final String ACTION_ID = "biDashboardAction";
	
	public BiDashboardAction() {
		setIconPath(ICON_PATH);
		setId(ACTION_ID);
		tooltip().set(TOOLTIP);
	}

	/**
	 * True only when the BI_DASHBOARD feature is on and the permission is not always denied.
	 */
	public static boolean isBiDashboardActionEnabled() {
		return FeatureRouter.INSTANCE.isEnabled(Feature.BI_DASHBOARD) &&
	            !AccessControlChecker.getInstance().isAlwaysDenied("PERM321");

	}
	    
	public void actionPerformed(ActionEvent e) {
      // Checked again at click time, so a click does nothing once the feature or permission is
      // gone.
      if( !isBiDashboardActionEnabled() )
    	  return;

      DesktopController.getInstance().navigate("BiDashboard"); //$NON-NLS-1$
	}
}
