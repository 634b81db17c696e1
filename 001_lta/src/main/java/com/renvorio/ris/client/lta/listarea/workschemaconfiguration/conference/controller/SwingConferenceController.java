/*
 * Runs the conference list panel: getView builds a ConferencesPanel over the shared model once. It
 * attaches the inherited new, duplicate, edit and delete actions to the panel's buttons and menu
 * items, and shows or hides them by desktop and permission. prepareCurrentIncludeInConferences
 * loads the current category's conference links on a background thread, then fills the panel's
 * include-in table on the event thread. refreshConferences reacts to an update or delete by
 * re-running the search and adjusting that table and the model's query-list order. Every method
 * after getView reads conferencePanel, so getView has to have run first; only
 * prepareCurrentIncludeInConferences checks for this and returns early.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategoryQueryListLink;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.ConferenceOperator;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferencesPanel;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.common.typeinfo.ris.ConferenceTypeInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class SwingConferenceController extends ConferenceController implements IViewProvider {

    /**
     * Created once by getView and reused afterwards; null until the first getView call.
     */
    private ConferencesPanel conferencePanel;

    @Override
    public ConferencesPanel getView() {
        // Button wiring and the access check run only when the panel is first created, so the
        // visibility they set reflects the desktop and permission at that moment.
        if (conferencePanel == null) {
            conferencePanel = new ConferencesPanel(model);
            initButtons();
            checkAccessControl();
        }
        return conferencePanel;
    }

    /**
     * Each action is shared by a toolbar button and a menu item, so enabling or disabling an
     * action affects both. The icon is cleared on the buttons after setAction, because setAction
     * copies the action's icon onto the button; menu items keep theirs.
     */
    private void initButtons() {
        conferencePanel.getNewBtn().setAction(newAction);
        conferencePanel.getNewBtn().setIcon(null);
        conferencePanel.getNewItem().setAction(newAction);

        conferencePanel.getDuplicateBtn().setAction(duplicateAction);
        conferencePanel.getDuplicateBtn().setIcon(null);
        conferencePanel.getDuplicateItem().setAction(duplicateAction);

        conferencePanel.getEditBtn().setAction(editAction);
        conferencePanel.getEditBtn().setIcon(null);
        conferencePanel.getEditItem().setAction(editAction);

        conferencePanel.getDeleteBtn().setAction(deleteAction);
        conferencePanel.getDeleteBtn().setIcon(null);
        conferencePanel.getDeleteItem().setAction(deleteAction);

        conferencePanel.setButtonsEnableStatus(0, true);
        conferencePanel.setItemEnableStatus(0);
    }

    /**
     * The editing controls are shown on the administrator desktop, or elsewhere when the access
     * checker reports PERM69 as always allowed. Otherwise all eight buttons and items are hidden.
     * Both branches set visibility explicitly, so a second call can turn the controls back on.
     */
    private void checkAccessControl() {
        if (!isAdminDesktop()
                && !AccessControlChecker.getInstance().isAlwaysAllowed("PERM69")) {
            conferencePanel.getNewBtn().setVisible(false);
            conferencePanel.getNewItem().setVisible(false);
            conferencePanel.getDuplicateBtn().setVisible(false);
            conferencePanel.getDuplicateItem().setVisible(false);
            conferencePanel.getEditBtn().setVisible(false);
            conferencePanel.getEditItem().setVisible(false);
            conferencePanel.getDeleteBtn().setVisible(false);
            conferencePanel.getDeleteItem().setVisible(false);
        } else {
            conferencePanel.getNewBtn().setVisible(true);
            conferencePanel.getNewItem().setVisible(true);
            conferencePanel.getDuplicateBtn().setVisible(true);
            conferencePanel.getDuplicateItem().setVisible(true);
            conferencePanel.getEditBtn().setVisible(true);
            conferencePanel.getEditItem().setVisible(true);
            conferencePanel.getDeleteBtn().setVisible(true);
            conferencePanel.getDeleteItem().setVisible(true);
        }
    }

    @Override
    public void prepareCurrentIncludeInConferences() {
        if (conferencePanel == null) {
            return;
        }
        // Conference details may have to be fetched through ConferenceDataManager, so that work
        // runs in a SwingWorker. The table is only touched in done(), which runs on the event
        // thread.
        new SwingWorker<Void, Void>() {

            // Starts empty, so with no current category done() installs an empty list instead of
            // null.
            List<WorkschemaCategoryQueryListLink> conferenceLinks = Lists.newArrayList();

            @Override
            protected Void doInBackground() throws Exception {
                if (model.getCurrentConferenceCategory() != null) {
                    // A new list is made over the category's links, but the link objects
                    // themselves are the category's own.
                    conferenceLinks = Lists.newArrayList(model.getCurrentConferenceCategory().getQueryListLinks());
                }
                Conference conf = null;
                for (WorkschemaCategoryQueryListLink link : conferenceLinks) {
                    // Links whose query list lacks the administrators data get a conference
                    // fetched by object reference. Because the link object is shared, the category
                    // sees the new query list as well. Links that already carry that data are kept
                    // unchanged.
                    if (!link.getQueryList().isAvailable(ConferenceTypeInfo.MetaData.ADMINISTRATORS)) {
                        conf = ConferenceDataManager.getInstance()
                                .getConference(link.getQueryList().getObjectReference());
                        link.setQueryList(conf);
                    }
                }
                return null;
            }

            // Runs on the event thread. The background result is checked first, then the table is
            // filled, then the invisible map is reset and inactive rows are hidden again if the
            // checkbox is off.
            @Override
            protected void done() {
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    // A failure in the background step is rethrown here on the event thread as an
                    // IllegalStateException, and the table is left as it was.
                    throw new IllegalStateException(e);
                }

                conferencePanel.getIncludeInTableModel().setConferenceList(conferenceLinks);

                model.clearInvisibleMap();
                if (!conferencePanel.getIncludeInactiveCheckBox().isSelected()) {
                    conferencePanel.hiddenAllInactiveConferenceLinksOfIncludeInTable();
                }
            }
        }.execute();

    }

    private boolean isAdminDesktop() {
        return DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent());
    }

    @Override
    public void refreshConferences(List<Conference> changedConferences, ConferenceOperator operator) {
        // The base class does its part first; the search is then re-run so the list shows the
        // changed conferences.
        super.refreshConferences(changedConferences, operator);

        conferencePanel.doSearch();

        // Links are looked up before the switch. getConfLink also swaps each matching link's query
        // list for the changed conference, so on Update the include-in table already holds the new
        // data when it is redrawn.
        List<WorkschemaCategoryQueryListLink> links = getConfLinks(changedConferences);
        switch (operator) {
            case Update:
                // Only the first changed conference is used to build the order map. The row
                // positions are read now, before any rows are hidden below.
                Map<QueryList, Integer> changedLinkMap = getUpdatedQueryListLinkMap(changedConferences.get(0));

                // When inactive rows are hidden, hiding is applied again, since the update may
                // have made a conference inactive. Otherwise a plain redraw of the table is
                // enough.
                if (!conferencePanel.getIncludeInactiveCheckBox().isSelected()) {
                    conferencePanel.hiddenAllInactiveConferenceLinksOfIncludeInTable();
                } else {
                    conferencePanel.getIncludeInTableModel().fireTableDataChanged();
                }

                model.updateQueryListOrder(changedLinkMap);

                if (!conferencePanel.getIncludeInactiveCheckBox().isSelected()) {
                    // The order of the invisible entries is only maintained while inactive rows
                    // are being hidden.
                    model.updateInvisibleQueryListOrder();
                }
                break;
            // On Delete, only links that were found in the table are removed. Other operators get
            // nothing beyond the search.
            case Delete:
                conferencePanel.removeConferenceLinks(links);
                break;
        }

    }

    /**
     * Maps each table link whose query list matches conf to its row index. For example, if the
     * rows hold A, B, C, D and conf matches C, the result is {C→2}. indexOf returns the first
     * equal element, so repeated equal links all map to the first position.
     */
    private Map<QueryList, Integer> getUpdatedQueryListLinkMap(Conference conf) {
        Map<QueryList, Integer> map = Maps.newHashMap();
        List<WorkschemaCategoryQueryListLink> conferenceLinksOfIncludeInTable = conferencePanel
                .getIncludeInTableModel().getConferences();
        for (WorkschemaCategoryQueryListLink link : conferenceLinksOfIncludeInTable) {
            if (link.getQueryList().equalsTo(conf)) {
                map.put(link.getQueryList(), conferenceLinksOfIncludeInTable.indexOf(link));
            }
        }
        return map;
    }

    /**
     * Returns the first table link whose query list matches conf, after replacing that link's
     * query list with conf itself. Returns null if no row matches.
     */
    private WorkschemaCategoryQueryListLink getConfLink(Conference conf) {
        List<WorkschemaCategoryQueryListLink> conferenceLinksOfIncludeInTable = conferencePanel
                .getIncludeInTableModel().getConferences();
        for (WorkschemaCategoryQueryListLink link : conferenceLinksOfIncludeInTable) {
            if (link.getQueryList().equalsTo(conf)) {
                link.setQueryList(conf);
                return link;
            }
        }
        return null;
    }

    /**
     * Conferences with no row in the include-in table are skipped, so the result can be shorter
     * than confs or empty.
     */
    private List<WorkschemaCategoryQueryListLink> getConfLinks(List<Conference> confs) {
        List<WorkschemaCategoryQueryListLink> links = Lists.newArrayList();

        for (Conference conf : confs) {
            WorkschemaCategoryQueryListLink link = getConfLink(conf);
            if (link != null) {
                links.add(link);
            }
        }
        return links;
    }

}
