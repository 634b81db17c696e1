/*
 * Field configuration action that is enabled and visible only while the search area is visible and
 * at least one of three permissions is potentially allowed.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.FieldConfigAction;

public class SearchAreaFieldConfigAction extends FieldConfigAction {
	public SearchAreaFieldConfigAction() {
		// State is recomputed on every desktop navigation and once at construction, because the
		// search area's visibility changes as the user moves between desktops.
		DesktopController.getInstance().addListener(new NavigationListener() {
			@Override
			public void onNavigate(NavigationEvent event) {
				reevaluateState();
			}
		});
		reevaluateState();
	}

	private void reevaluateState() {
		Boolean searcharea = DesktopController.getInstance().isVisible("searcharea");
		// The three checks are combined with OR and stop at the first permission that is allowed.
		Boolean canAccess = AccessControlChecker.getInstance().isPotentiallyAllowed("PERM123") || AccessControlChecker.getInstance().isPotentiallyAllowed("PERM124") || AccessControlChecker.getInstance().isPotentiallyAllowed("PERM125");
		setEnabled(searcharea && canAccess);
		setVisible(searcharea && canAccess);
	}
}
