/*
 * Opens the list area's current selection and is enabled through the data provider's
 * object-selected flag. It binds its tooltip and shares its icon path with
 * SetOpenWithActionController. A SwingWorker first checks, off the event thread, that the
 * selection may be opened: requested procedures and non-Discussion tasks pass, while a Discussion
 * task needs a visible linked conference session. Back on the event thread, a conference list is
 * checked for session-list changes, then the guest-cache requirement is enforced and CycleAction
 * opens the selection. A failed visibility check shows a notice instead.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.NamedIcon;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingWorker;

public class OpenAction extends ListAreaAction implements ActionGroup {

	/**
	 * Stored as the action's identifier value in the constructor.
	 */
	public static final String OPEN_ACTION_ID = "modelobject.open";

    /**
     * Returned by getActions for ActionGroup; it is created empty and never filled in this class.
     */
    private final List<Action> actions;

    protected PropertyChangeListener iconListener;


	public OpenAction(final IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		putValue("identifier", OPEN_ACTION_ID);
		putValue(Action.NAME, Messages.OpenAction_0);
		// The icon starts from the controller's stored path in small and medium sizes; with no
		// stored path, no icon is set here.
		String iconPath = (String) SetOpenWithActionController.getInstance().iconPath().get();
        if (iconPath != null) {
            putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(iconPath));
            putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon(iconPath, IconSize.MEDIUM));
        }
		// Syncs icon changes back: when either icon property changes to a NamedIcon, its name
		// becomes the controller's stored path, which the next OpenAction reads at construction.
		// The | and & evaluate both sides but give the same result as || and &&.
		addPropertyChangeListener(iconListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (("SwingLargeIconKey".equals(evt.getPropertyName()) | Action.SMALL_ICON.equals(evt.getPropertyName())) & //$NON-NLS-1$
						(evt.getNewValue() instanceof NamedIcon)) {
					SetOpenWithActionController.getInstance().iconPath().set(((NamedIcon) evt.getNewValue()).getName());
				}
			}

		});
		SetOpenWithActionController.getInstance().bindToolTipProperty(tooltip());
		actions = new ArrayList<Action>();
		this.setCondition(this.getDataProvider().objectSelected());
	}

	@Override
	public void dispose() {
		super.dispose();
		// Detaches the icon listener that iconListener keeps for this purpose.
		this.removePropertyChangeListener(iconListener);
	}

    public List<Action> getActions() {
        return actions;
    }

	public void actionPerformed(final ActionEvent e) { 
	    // Visibility checks call the conference service, so they run off the event thread, and
	    // done runs back on it.
	    new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws Exception {
                // Returns at the first procedure or non-Discussion task and skips later items. For
                // example, with Discussion task A (visible session) followed by procedure B, it
                // checks A and then returns true at B. An empty selection returns true.
                boolean flag = true;
                for (Object obj : dataProvider.getSelection()) {
                    if (obj instanceof RequestedProcedure) {
                        return true;
                    }

                    if (obj instanceof TaskInstance) {
                        if (!"Discussion".equals(((TaskInstance) obj).getTaskType().getActivity()
                                .getLocalisedDisplayName().getName())) {
                            return true;
                        }
                        IConferenceService conferenceService = (IConferenceService) (JRisPlatform.getPlatform())
                                .getService(IConferenceService.class);
                        TaskInstance ti = (TaskInstance) obj;
                        LongIdentity id = (LongIdentity) ti.get(RisTaskInstanceTypeInfo.MetaData.ID);
                        Snapshot conferenceSessionLink = conferenceService.getConferenceSessionLink(id.getPrimaryKey(),
                                ConferenceSelectClause.BASIC_SESSION_WITH_CONFERENCE_SELECTEDCLAUSE);

                        // A Discussion task with no session link is allowed.
                        if (conferenceSessionLink != null) {
                            ConferenceSession conferenceSession = (ConferenceSession) DataAccessService.getRootObject(conferenceSessionLink);
                            flag = ConferenceSessionListPermissionUtil.checkVisibility(conferenceSession);
                            if (!flag) {
                                return flag;
                            }
                        }
                    }
                }
                return flag;
            }

            @Override
            protected void done() {
                try {
                    // get rethrows a background failure as ExecutionException, which the catch
                    // below wraps.
                    Boolean result = get();
                    if (result) {
                        if (dataProvider.getCurrentList() != null
                                && dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE)) {
                            ConferenceSessionListPermissionUtil.closeOtherSessionSharing();
                            // When the session list has changed, the user is notified, the list
                            // area is refreshed and nothing is opened.
                            if (checkListChanged())
                                return;
                        }

                        // Throws GuestCacheNotConfiguredException before opening when a guest
                        // cache is needed but not configured.
                        GuestCacheCheckerUtil.checkIfGuestCacheRequired(dataProvider.getCurrentList().getListContentType(), dataProvider.getSelection());

                        SetOpenWithActionController.getInstance().resetPreferredDisplayStrategy();
                        CycleAction.performAction(e.getSource(), dataProvider.getSelection(), dataProvider.getCurrentList()
                                .getListContentType(), false, CurrentOptions.getAutoMergeStrategy());
                    } else {
                        HapOptionPaneWrapper.onNoConferenceVisibility();
                    }
                } catch (Exception e) {
                    // Every exception here, the guest-cache one included, becomes a
                    // RuntimeException on the event thread.
                    throw new RuntimeException(e);
                }

            }
        }.execute();
	}

    /**
     * Returns true, after notifying the user and refreshing, when
     * ConferenceSessionListPermissionUtil reports a changed session list.
     */
    private boolean checkListChanged() {
        if (ConferenceSessionListPermissionUtil.isSessionListChanged()) {
            HapOptionPaneWrapper.onConferenceSessionListChange();
            ConferenceSessionListPermissionUtil.refreshListArea();
            return true;
        }
        return false;
    }

}
