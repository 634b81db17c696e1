/*
 * Toolbar action that locks the current conference session through the conference service. A click
 * disables the action and starts a background task that calls lockOrUnlockSession with the
 * session's primary key and both flags true. An access-control exception is turned into a
 * no-permission message. The task's finished method re-enables the action and refreshes the list
 * area, whatever the outcome of the lock call.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.actions.ListAreaAction;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.IConferenceService;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SessionLockAction extends ListAreaAction {
  private static final long serialVersionUID = -8081039677291540740L;
  /**
   * The session whose primary key is sent to the service when the action runs.
   */
  private ConferenceSession conferenceSession;
  
  public SessionLockAction(IListAreaActionDataProvider actionDataProvider, ConferenceSession conferenceSession) {
    super(actionDataProvider);
    
    this.conferenceSession = conferenceSession;
    // Stores "sessionLocker" under the "identifier" key of the action's values.
    this.putValue("identifier", "sessionLocker");
    
    this.putValue(Action.NAME, Messages.SessionLockAction_0);
    putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2580_lock-toolbar")); //$NON-NLS-1$
		putValue(Action.LARGE_ICON_KEY, 
				HapUIDefaults.getInstance().getIcon("2580_lock-toolbar", IconSize.MEDIUM)); //$NON-NLS-1$
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Disabled before the task starts so repeated clicks do not queue more lock calls while one is
    // running.
    setEnabled(false);
    new LockAction().execute();
  }
  
  class LockAction extends Task<Void, Void> {
    @Override
    protected void succeeded(Void result) {
      
    }
    
    @Override
    protected Void doInBackground() throws Exception {
      // The service is fetched from the platform on each run instead of being held as a field.
      final IConferenceService service = (IConferenceService)
                  JRisPlatform.getPlatform().getService(IConferenceService.class);
      try {
        service.lockOrUnlockSession(conferenceSession.getPrimaryKey(), true, true);
      } catch (RisAccessControlException e) {
        HapOptionPaneWrapper.onNoPermissionOperateConferenceSessionList();
      }
      return null;
    }
    
    /**
     * Re-enables the outer action and reloads the list area so the lock state shown matches the
     * server.
     */
    protected void finished() {
      SessionLockAction.this.setEnabled(true);
      ConferenceSessionListPermissionUtil.refreshListArea();
    }
  }
}
