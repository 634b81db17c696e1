/*
 * List-area action that starts or opens the list the data provider currently shows. Its label and
 * tooltip follow whether a filter is active and whether the list is a task list. The first
 * constructor takes the auto-merge strategy from the current options, sets identifier, icons and
 * shortcut, and registers on the global event bus so that filtered relabels the action on each
 * FilterEvent. actionPerformed refreshes the provider, and for conference lists reloads the
 * conference and continues only if the user is its presenter. After that the inherited
 * OpenListAction behaviour runs.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.genericsearch.inlinefilter.event.FilterEvent;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.event.ActionEvent;

public class StartListAction extends OpenListAction {
    public static final String START_LIST_ACTION_ID = "listArea.startList";

    public StartListAction(IListAreaActionDataProvider dataProvider) {
        super(dataProvider);
        // autoMerge is inherited; it is filled from the current options here, once per action.
        autoMerge = CurrentOptions.getAutoMergeStrategy();
        
        putValue("identifier", START_LIST_ACTION_ID);
        putValue("SmallIcon", HapUIDefaults.getInstance().getIcon("181_activate"));
        putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon("2410_activate-toolbar", IconSize.MEDIUM));
        setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.LA_START_LIST));
        // The first label reflects the provider's filter state at construction; later changes
        // arrive through filtered.
        updateLabelAndTooltip(dataProvider.isFiltered());
        
        // Registering this instance lets the bus deliver FilterEvent to the Subscriber method
        // below.
        AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
    }

    @Subscriber(FilterEvent.class)
    public void filtered(FilterEvent evt) {
        updateLabelAndTooltip(evt.isFiltered());
    }
    /**
     * This constructor only passes the display strategy up. It sets no identifier, icons, shortcut
     * or label, leaves autoMerge untouched and does not register for filter events.
     */
    public StartListAction(IListAreaActionDataProvider dataProvider, DisplayStrategy displayStrategy) {
        super(dataProvider, displayStrategy);

    }

    @Override
    public boolean editWhenCycling() {
        return true;
    }


    /**
     * Three cases: a filtered list gets the filtered wording; a list that ActionHelper reports as
     * not a task list gets the open wording; any other list gets the start wording. Each tooltip
     * ends with a space and the localized shortcut text.
     */
    protected void updateLabelAndTooltip(boolean filtered) {
        if (filtered) {
            putValue("Name", Messages.StartListAction_startFilteredList);
            putValue("ShortDescription", Messages.StartListAction_startFilteredListTooltip + " "
                    + ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.LA_START_LIST));

        } else if (ActionHelper.isNotTaskList(dataProvider.getCurrentList())) {
            putValue("Name", Messages.OpenListAction_1);
            putValue("ShortDescription", Messages.OpenListAction_1 + " "
                    + ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.LA_START_LIST));
        } else {
            putValue("Name", Messages.StartListAction_1);
            putValue("ShortDescription", Messages.StartListAction_0 + " "
                    + ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.LA_START_LIST));
        }
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        // The provider is refreshed first, so the list checked below is the current one.
        dataProvider.refresh();
        // Lists without a type and non-conference lists skip the permission check. A
        // conference-typed list that is not a Conference instance also goes straight on.
        if ((dataProvider.getCurrentList() != null) && (dataProvider.getCurrentList().getListType() != null)
                && dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE)) {
            final ISearchList searchList = dataProvider.getCurrentList();
            if (searchList instanceof Conference) {
                if (!checkPermission((Conference) searchList)) {
                    return;
                }
            }
        }
        super.actionPerformed(e);
    }

    /**
     * The presenter check runs on the conference fetched again with its sessions, not on the list
     * object. On refusal the user is told, the list area is refreshed, and false makes
     * actionPerformed stop before starting the list.
     */
    private boolean checkPermission(Conference conf) {
        final Conference conference = getConference(conf);
        if (!ConferenceSessionListPermissionUtil.isPresenter((conference))) {
            HapOptionPaneWrapper.onNoPermissionStartDiscussionTask();
            ConferenceSessionListPermissionUtil.refreshListArea();
            return false;
        }
        return true;
    }

    private Conference getConference(final ISearchList searchList) {
        // The service is looked up from the platform on each call. The list's primary key selects
        // which conference is loaded.
        final IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform().getService(
                                                                                                                IConferenceService.class);

        return DataAccessService
                .getRootObject(conferenceService.getConference(((Conference) searchList).getPrimaryKey(), ConferenceSelectClause.CONFERENCE_WITH_SESSION_SELECTEDCLAUSE));
    }

}
