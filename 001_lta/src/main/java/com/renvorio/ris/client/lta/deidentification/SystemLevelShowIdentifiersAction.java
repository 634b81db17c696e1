/*
 * Menu action that lets a permitted user toggle the overrule of system-level de-identification,
 * which DeIdentificationStrategy checks for peer-learning tasks. Visibility is worked out once, in
 * the background, when the action is constructed. Each invocation re-checks the permission and
 * asks for confirmation only when turning the overrule on. It then flips the shared context flag
 * and relabels the action to match.
 */
package com.renvorio.ris.client.lta.deidentification;

import com.renvorio.hap.jboss.client.platform.JBossPlatform;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.ISecurityDeIndentificationInvoker;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class SystemLevelShowIdentifiersAction extends LegacyAction{

	private static final long serialVersionUID = -2132332988403653096L;

	public static Logger LOG = Logger.getLogger(SystemLevelShowIdentifiersAction.class);
	
	/**
	 * Looked up from the platform when each action is created. Both the visibility check and
	 * actionPerformed use it.
	 */
	private ISecurityDeIndentificationInvoker sdi = JBossPlatform.getPlatform().getService(ISecurityDeIndentificationInvoker.class);
	
	
	public SystemLevelShowIdentifiersAction() {
		// The setting and permission lookups run off the event thread. done then applies the
		// combined result on the event thread.
		SwingWorker<Boolean, Void> sw = new SwingWorker<Boolean, Void>(){
			@Override
			protected Boolean doInBackground() throws Exception {
				return (DeIdentificationContext.getInstance().getSystemLevelFromSystemSetting()	&& sdi.checkCanOverruleSystemLevelDeIdentification());
			}
			@Override
			public void done() {
				try {
					// get() rethrows any failure from doInBackground; that failure is logged and
					// then rethrown wrapped in a RuntimeException.
					SystemLevelShowIdentifiersAction.this.setVisible(get());
				} catch (Exception e) {
					LOG.error("Not able to get the system level de-identifiers: ",e);
					throw new RuntimeException(e);
				}
			}
		};
		sw.execute();
	}
		
	@Override
	public void actionPerformed(ActionEvent e) {
		// The permission is checked again at click time, not only when visibility was set.
		if ( !sdi.checkCanOverruleSystemLevelDeIdentification() ) {
			String permission = "PERM133";
			throw new RisAccessControlException(64600, permission, 
					com.renvorio.ris.client.workflow.error.Messages.Action_Denied_By_AccessControl);
		}
		// Only switching the overrule on is confirmed. Turning it off happens at once.
		if (!DeIdentificationContext.getInstance().isOverruleDeIdentificationOnSystemLevel()) {
			HapOptionPaneWrapper popupConfirmation = new HapOptionPaneWrapper(null);
			List<Action> actions = new ArrayList<>();
			actions.add(popupConfirmation.yesAction);
			actions.add(popupConfirmation.noAction);						
			popupConfirmation.getModel().setActions(actions);
			popupConfirmation.getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);
			popupConfirmation.getModel().setTitle(com.renvorio.ris.client.platform.error.Messages.ConfirmationTitle);
			popupConfirmation.getModel().setContentIcon(HapOptionPane.MessageType.CONFIRMATION_MESSAGE.getIcon());
			popupConfirmation.getModel().setMainInstruction(Messages.De_Identification_Confirmation);		
			popupConfirmation.popup();
			Object result = popupConfirmation.getClickedActionValue(actions);
			// The switch happens only when the clicked action's value is 4. Any other choice
			// leaves the state unchanged.
			if( 4 == (int)result ) {
				switchEvent();
			}
		}
		else {
			switchEvent();
		}
	}

	private void switchEvent() {
		// The label is chosen after the toggle, so it matches the new state of the shared flag.
		DeIdentificationContext.getInstance().switchOverruleDeIdentificationOnSystemLevel();
		if (DeIdentificationContext.getInstance().isOverruleDeIdentificationOnSystemLevel()) {
			this.putValue(Action.NAME, com.renvorio.ris.client.lta.actions.Messages.ShowIdentifiersForPLAction_1);
		} else {
			this.putValue(Action.NAME, com.renvorio.ris.client.lta.actions.Messages.ShowIdentifiersForPLAction_0);
		}		
	}
}
