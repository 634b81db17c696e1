/*
 * One menu item that switches between enabling and disabling emergency access by forwarding clicks
 * to whichever of its two actions is current. It listens to the emergency access controller. On
 * each change it swaps the current action and the label, updates the security alert indicator, and
 * queues a refresh of started tasks, the activity overview and the search screens. It clears the
 * cycle list when access ends. The item is enabled only without Kerberos or HTTP authentication
 * and when the controller allows emergency access.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaSetupController;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.core.SecurityAlertIndicator;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.emergencyaccess.EmergencyAccessController;
import com.renvorio.ris.client.platform.emergencyaccess.EmergencyAccessListener;
import com.renvorio.ris.client.platform.ui.config.ICanvasDependingAction;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.internal.ui.startedtasks.controller.StartedTasksWorkspaceComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  a menu item for enabling/disabling emergency access
 *  @see com.renvorio.ris.client.lta.emergencyaccess.EnableEmergencyAccess
 *  @see com.renvorio.ris.client.lta.emergencyaccess.DisableEmergencyAccess
 */
public class EmergencyAccessMenuAction extends ICanvasDependingAction implements EmergencyAccessListener {

	private static final long serialVersionUID = -3139307626604469923L;

	/**
	 * Receives every click. It starts as enableAction and is swapped in emergencyAccessChanged.
	 */
	protected Action currentAction;

	protected final EnableEmergencyAccess enableAction = new EnableEmergencyAccess();

	/**
	 * Both actions are built eagerly. Building DisableEmergencyAccess registers it with the
	 * desktop controller in its own constructor.
	 */
	protected final DisableEmergencyAccess disableAction = new DisableEmergencyAccess();

	private static final Logger logger = LoggerFactory.getLogger(EmergencyAccessMenuAction.class);

	public EmergencyAccessMenuAction() {
		super();

		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("363_emergency")); //$NON-NLS-1$

		// Starts in enable mode, taking the enable action's label.
		setCurrentAction(enableAction);

		EmergencyAccessController.getInstance().addListener(this);
	}

	public void setCurrentAction(Action action) {
		currentAction = action;
		// Only the name is copied, so the icon set in the constructor stays the same in both
		// modes.
		putValue(Action.NAME, currentAction.getValue(Action.NAME));
	}

	// enabled without Kerberos or HTTP authentication, if emergency access is allowed
	@Override
	protected boolean shouldBeEnabled() {
		// Both login checks must be false and the controller must allow access. For example, a
		// Kerberos login yields false whatever the controller says.
		boolean shouldEnable = !JRisPlatform.getPlatform().isKerberosLogin() && !JRisPlatform.isHttpAuthenticationEnabled();
		shouldEnable &= EmergencyAccessController.getInstance().isEmergencyAccessAllowed();
		// Logged every time the enabled state is evaluated.
		logger.info("user is allowed to activate emergency access = " + shouldEnable); //$NON-NLS-1$

		return shouldEnable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (currentAction != null) {
			currentAction.actionPerformed(e);
		}
	}

	@Override
	public void emergencyAccessChanged(boolean enabled) {
		// enabled true makes the disable action current and relabels the item; false switches
		// back.
		setCurrentAction(enabled ? disableAction : enableAction);
		getSecurityAlertIndicator().updateGUI(enabled);
		refresh(enabled);
	}

	protected void refresh(final boolean enabled) {
		// The refresh is queued with invokeLater, so it runs on the event thread whatever thread
		// called emergencyAccessChanged.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				StartedTasksWorkspaceComponent.getInstance().refreshContent();
				ActivitiesOverviewsController.getInstance().requeryCurrentActivityOverview();

				// The cycle list is cleared only when access has been turned off.
				if (!enabled) {
					clearCycleList();
				}
				// "searcharea" is always refreshed; the other two identifiers are refreshed only
				// when visible.
				refreshSearchScreen("searcharea", "comparison.study.searcharea", //$NON-NLS-1$ //$NON-NLS-2$
						"workschema.configuration");//$NON-NLS-1$
			}
		});
	}

	/**
	 * @return the security alert indicator
	 */
	protected SecurityAlertIndicator getSecurityAlertIndicator() {
		return SecurityAlertIndicator.getInstance();
	}

	private void clearCycleList() {
		RisCycleListController.getInstance().clear();
	}

	private void refreshSearchScreen(String... identifiers) {

		for (String identifier : identifiers) {
			// "searcharea" skips the visibility check.
			if (DesktopController.getInstance().isVisible(identifier)
					|| "searcharea".equals(identifier)) { //$NON-NLS-1$

				SearchAreaController searchAreaController = null;
				// The workschema configuration's search controller is reached through its wizard
				// and query list editor rather than by a direct component lookup.
				if ("workschema.configuration".equals(identifier)) { //$NON-NLS-1$
					WorkschemaSetupController workschemaSetupController = (WorkschemaSetupController) DesktopController
							.getInstance().getComponent("workschema.configuration"); //$NON-NLS-1$
					searchAreaController =
							workschemaSetupController.getWizardController().getQuerylistEditController()
									.getQueryListSearchAreaController();
				} else {
					// For the other identifiers, the desktop component itself is cast to a
					// SearchAreaController.
					searchAreaController = (SearchAreaController) DesktopController.getInstance().getComponent(identifier);
				}

				searchAreaController.getSearchScreensController().getFrontController().refresh();
			}
		}
	}
}
