/*
 * Shows a Swing panel for editing one conference session's presenter, administrators, participants
 * and dial-in text, with the join link and fixed details shown alongside. The constructor keeps
 * the original presenter, administrators and participants as a baseline and then builds the
 * widgets from them. When the panel closes, saveSessionIfNecessary compares each widget's current
 * selection with that baseline and writes only the changed parts into the ConferenceSession. If
 * anything changed, a SwingWorker sends a snapshot of the session to IConferenceService in the
 * background, then copies the result back and refreshes the list area on the event thread.
 * Changing the presenter can also stop the local user's desktop sharing.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.iaservices.desktopsharing.DesktopSharingServiceFactory;
import com.renvorio.agility.iaservices.desktopsharing.IDesktopSharingService;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.savelist.SaveListActionConferenceCache;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.suggestion.CompoundItem;
import com.renvorio.ris.client.platform.suggestion.CompoundSdoSuggestionDataProvider;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestion;
import com.renvorio.ris.client.workflow.ui.assignment.IAssignmentListModel;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.IConferenceService;
import com.google.common.collect.Lists;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * A panel placed inside a dialog. It also serves as the SessionDetailsModel by reporting the join
 * URL and dial-in text that are currently shown. The three collaborator fields and the presenter,
 * admins and participants baseline are fixed for its lifetime, so each save compares against the
 * values that were passed to the constructor.
 */
public class EditableSessionDetails extends JPanel implements SessionDetailsActionController.SessionDetailsModel {
    /**
     * The session object that saveSessionIfNecessary changes in place. The snapshot sent to the
     * service is built from this object after those changes.
     */
    private final ConferenceSession conferenceSession;
    /**
     * Supplies the participant editor. initComponents embeds its view, and
     * buildNewParticipantsList reads the view's assignee list model as the current participant
     * selection.
     */
    private final ParticipantsListController assignmentController;
    /**
     * Shown read-only in conferenceText.
     */
    private final String label;
    /**
     * The presenter when the panel opened, either a User or an AssignmentGroup. It is the baseline
     * for detecting a presenter change. Its type also decides whether a GUID or a group name is
     * sent to updateSession as the original presenter.
     */
    private final DynamicClientModelObject presenter;
    /**
     * The administrators when the panel opened, stored as given without a copy. Change detection
     * tests membership both ways with AbstractDataObject.contains, so a reordering alone is not a
     * change.
     */
    private final List<DynamicClientModelObject> admins;
    /**
     * The participants when the panel opened, Professionals and AssignmentGroups in one list.
     * buildNewParticipantsList compares against it both ways.
     */
    private final List<DynamicClientModelObject> participants;

    /**
     * Service lookup name, model class and displayed property for user suggestions. The same user
     * item feeds both the presenter box and the administrator box.
     */
    private static final String USER_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server//UserSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
    private static final String USER_SUGGESTION_CLASS = "com.renvorio.agility.model.core.User";
    private static final String USER_SUGGESTION_SDOPATH = "displayName";
    /**
     * Service lookup name, model class and displayed property for assignment-group suggestions.
     * Groups are shown by name, while users are shown by displayName.
     */
    private static final String AG_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server/AssignmentGroupSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService";
    private static final String AG_SUGGESTION_CLASS = "com.renvorio.agility.model.core.AssignmentGroup";
    private static final String AG_SUGGESTION_SDOPATH = "name";
    /**
     * The owning dialog. It is hidden when Close is pressed and is the owner of the presenter
     * details popup.
     */
    private final JDialog parent;

    /**
     * Stores its arguments, keeping references to the lists rather than copies. It calls
     * initComponents last, because that method reads presenter, admins, conferenceSession, label
     * and assignmentController to fill the widgets.
     */
    public EditableSessionDetails(JDialog parent, ConferenceSession conferenceSession,
                                  String label, DynamicClientModelObject presenter,
                                  List<DynamicClientModelObject> admins,
                                  List<DynamicClientModelObject> participants,
                                  ParticipantsListController assignmentController) {
        this.parent = parent;

        setName("editableSessionDetails");
        this.conferenceSession = conferenceSession;
        this.label = label;
        this.presenter = presenter;
        this.admins = admins;
        this.participants = participants;
        this.assignmentController = assignmentController;
        initComponents();

    }

    /**
     * Opens the details popup for the presenter currently selected in the box, which may not be
     * the saved presenter. Nothing happens when the box is empty or when the selection is an
     * AssignmentGroup.
     */
    private void contactDetailsActionPerformed(ActionEvent e) {
        final SdoSuggestion selectedSuggestion = (SdoSuggestion) presenterText.getSelectedSuggestion();

        if (selectedSuggestion != null) {
            DynamicClientModelObject currentPresenter = (DynamicClientModelObject) selectedSuggestion.getSource();
            if (currentPresenter instanceof User) {
                new ShowPresenterDetails(parent, contactDetails, (User) currentPresenter).showDetails();
            }
        }
    }

    /**
     * Starts the save and then hides the dialog. The save runs on a background worker, so the
     * dialog is usually hidden before the back-end call returns.
     */
    private void closeButtonActionPerformed(ActionEvent e) {
        saveSessionIfNecessary();
        parent.setVisible(false);
    }

    /**
     * Decides on a background thread whether the local user must stop desktop sharing after the
     * presenter changes. Sharing stops only when the session has a join id, sharing is active, and
     * the local user is no longer covered by the new presenter. For example, if user A is sharing
     * and the presenter becomes user B, sharing stops. If the presenter becomes group G and one of
     * A's user groups belongs to G, sharing continues.
     */
    private void stopSharingIfNeed(final DynamicClientModelObject currentPresenter, String sessionId) {
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                IDesktopSharingService desktopSharingService = DesktopSharingServiceFactory.getInstance().getService();
                User currentUser = JRisPlatform.getPlatform().getSession().getUser();
                // A null join id means there is no remote session to protect, so sharing is left
                // alone whatever the presenter is. A presenter of any other type also leaves
                // sharing untouched.
                if (sessionId != null && desktopSharingService.isSharingActive()) {
                    if (currentPresenter instanceof User) {
                        User selectUser = (User) currentPresenter;
                        // isSameUser is used rather than reference equality, because the presenter
                        // and the session user are separate model objects.
                        if (!selectUser.isSameUser(currentUser)) {
                            desktopSharingService.stopSharing();
                        }
                    } else if (currentPresenter instanceof AssignmentGroup) {
                        AssignmentGroup selectGroup = (AssignmentGroup) currentPresenter;
                        boolean belongsTo = false;
                        // Checks every user group in every user domain of the local user. One
                        // match in any domain is enough to keep sharing.
                        for (UserDomain userDomain : currentUser.getUserDomains()) {
                            if (userDomain.getUserGroups().stream().anyMatch(ug -> ug.belongsTo(selectGroup))) {
                                belongsTo = true;
                            }
                        }
                        if (!belongsTo) {
							desktopSharingService.stopSharing();
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Saves the session in the back-end if necessary
     */
    public void saveSessionIfNecessary() {
        // Four independent checks (presenter, administrators, participants, dial-in text) each
        // update the session and set requiresSave. At most one background save is started at the
        // end, however many parts changed.
        boolean requiresSave = false;

        //
        // Check if presenter is changed
        //
        SdoSuggestion selectedSuggestion = (SdoSuggestion) presenterText.getSelectedSuggestion();
        // When nothing is selected, for example because the box was cleared, the presenter is
        // treated as unchanged and the session keeps its old presenter.
        if (selectedSuggestion != null) {
            DynamicClientModelObject currentPresenter = (DynamicClientModelObject) selectedSuggestion.getSource();

            // Compares against the constructor's presenter, not the session's current value. So
            // once the presenter differs from it, later calls keep treating the presenter as
            // changed.
            if (!presenter.isSameObject(currentPresenter)) {
                // Exactly one of presenter and presenterGroup is set and the other is cleared, so
                // the session never holds both. A source of any other type sets neither field but
                // still requests a save.
                if (currentPresenter instanceof User) {
                    User selectUser = (User) currentPresenter;
                    conferenceSession.setPresenter(selectUser);
                    conferenceSession.setPresenterGroup(null);
                } else if (currentPresenter instanceof AssignmentGroup) {
                    AssignmentGroup selectGroup = (AssignmentGroup) currentPresenter;
                    conferenceSession.setPresenter(null);
                    conferenceSession.setPresenterGroup(selectGroup);
                }

                // Runs after the session is updated and passes the new presenter, so the sharing
                // check uses the new choice.
                stopSharingIfNeed(currentPresenter, conferenceSession.getJoinSessionId());
                requiresSave = true;
            }
        }

        //
        // Check if the administrators are changed
        //
        List<SdoSuggestion> selectedAdmins = administratorsText.getSelectedSuggestions();

        // An empty administrator box is ignored instead of being treated as "no administrators",
        // so the session keeps its previous administrators.
        if (!selectedAdmins.isEmpty()) {
            boolean adminsModified = false;
            // Sized to the number of selected suggestions. It collects the selected sources in
            // order, whether or not they are new.
            List<DynamicClientModelObject> newAdminsList = new ArrayList<DynamicClientModelObject>(selectedAdmins.size());

            for (SdoSuggestion selectedAdmin : selectedAdmins) {
                // First direction: any selected administrator that is missing from the original
                // list marks a change.
                if (!AbstractDataObject.contains(admins, selectedAdmin.getSource()))
                    adminsModified = true;

                newAdminsList.add((DynamicClientModelObject) selectedAdmin.getSource());
            }

            // Second direction, run only when the first found nothing: any original administrator
            // missing from the selection marks a change. For example, with original {A, B} and
            // selection {A}, the first loop finds nothing and this loop finds B, so the
            // administrators count as modified.
            if (!adminsModified) {
                for (DynamicClientModelObject admin : admins) {
                    if (!AbstractDataObject.contains(newAdminsList, admin)) {
                        adminsModified = true;
                        break;
                    }
                }
            }

            if (adminsModified) {
                List<User> users = new ArrayList<User>();
                List<AssignmentGroup> assignmentGroups = new ArrayList<AssignmentGroup>();
                // Splits the mixed selection into users and groups. Sources of any other type are
                // dropped.
                for (DynamicClientModelObject newAdmin : newAdminsList) {
                    if (newAdmin instanceof User) {
                        users.add((User) newAdmin);
                    } else if (newAdmin instanceof AssignmentGroup) {
                        assignmentGroups.add((AssignmentGroup) newAdmin);
                    }
                }

                // Both lists are replaced as a whole, not merged, so the session ends up with
                // exactly the current selection.
                conferenceSession.setAdministrators(users);
                conferenceSession.setAdminGroups(assignmentGroups);
                requiresSave = true;
            }
        }

        //
        // Check if the participants are modified
        //
        List<DynamicClientModelObject> newParticipantsList = new ArrayList<DynamicClientModelObject>();
        // Fills newParticipantsList with the current selection and returns whether it differs from
        // the original participants.
        boolean participantsModified = buildNewParticipantsList(newParticipantsList);

        if (participantsModified) {
            List<Professional> Professionals = new ArrayList<Professional>();
            List<AssignmentGroup> groups = new ArrayList<AssignmentGroup>();
            for (DynamicClientModelObject newParticipant : newParticipantsList) {
                // buildNewParticipantsList adds only Professionals and AssignmentGroups, so
                // everything that is not a Professional is cast to AssignmentGroup.
                if ((Object) newParticipant instanceof Professional) {
                    Professionals.add((Professional) (Object) newParticipant);
                } else
                    groups.add((AssignmentGroup) newParticipant);
            }
            // Like the administrators, both participant lists are replaced as a whole.
            conferenceSession.setParticipants(Professionals);
            conferenceSession.setPartiGroups(groups);
            requiresSave = true;
        }

        //
        // Check if the info of how to join the broadcast is modified
        //
        String joinSessionInfo = getDialInRoomInfoTextArea().getText();
        // The text area was filled from getJoinSessionInfo(true) in initComponents, so unedited
        // text compares equal and causes no save. If that call returns null, equals is false and
        // the current text is saved.
        if (!joinSessionInfo.equals(conferenceSession.getJoinSessionInfo(true))) {
            conferenceSession.setJoinSessionInfo(joinSessionInfo);
            requiresSave = true;
        }
        //
        // Save the session
        //
        if (requiresSave) {
            // Fields on the worker carry the outcome from doInBackground to done(). done() runs on
            // the event thread after doInBackground finishes, so it sees the values set there.
            new SwingWorker<Void, Void>() {
                ConferenceSession returnBack = null;
                boolean isRisAccessException = false;

                @Override
                protected Void doInBackground() throws Exception {
                    // Built after all the setters above have run, so the snapshot carries every
                    // edit. It uses the basic session select clause.
                    Snapshot snapshot = DataAccessService.createSnapShot(new SelectClause(
                            ConferenceSelectClause.BASIC_SESSION_SELECTEDCLAUSE),
                            EditableSessionDetails.this.conferenceSession);
                    IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform().getService(IConferenceService.class);
                    try {
                        // Exactly one of these is filled: the original presenter's GUID when it
                        // was a User, or the group name otherwise. The service receives it
                        // together with the edited snapshot.
                        String originalUser = null;
                        String originalGroup = null;
                        if (EditableSessionDetails.this.presenter instanceof User)
                            originalUser = ((User) EditableSessionDetails.this.presenter).getGuid();
                        else
                            originalGroup = ((AssignmentGroup) EditableSessionDetails.this.presenter).getName();

                        // The reply is requested with the select clause that includes the
                        // conference, and its root object is the updated session.
                        Snapshot ss = conferenceService.updateSession(snapshot, originalUser, originalGroup, ConferenceSelectClause.SESSION_WITH_CONFERENCE_SELECTEDCLAUSE, EditableSessionDetails.this.conferenceSession.getPrimaryKey());
                        // Runs only after updateSession returns, so the cache is left untouched
                        // when the update throws.
                        SaveListActionConferenceCache.clearCache();
                        returnBack = (ConferenceSession) DataAccessService.getRootObject(ss);
                    } catch (RisAccessControlException riseAccessException) {
                        isRisAccessException = true;
                    }
                    return null;
                }

                @Override
				protected void done() {
					// returnBack is non-null only when the update succeeded. In that case the
					// saved values are copied into the session shown in the list area.
					if (null != returnBack) {
						updateCurrentSession(returnBack);
					}
					
				    if (isRisAccessException) {
                        // Outside the list area the access failure is rethrown on the event
                        // thread, which ends done() before the refresh and get() below. Inside the
                        // list area a no-permission message is shown and done() continues.
                        if (!DesktopController.getInstance().getCurrentComponent()
                                .getKey().getIdentifier().equals("newlistarea")) {
                            throw new RisAccessControlException(64600,
                                    "No permission to update the session.");
                        } else {
                            HapOptionPaneWrapper.onNoPermissionOperateConferenceSessionList();
                        }
				    }

					// Refreshes the list area whether or not the save succeeded. It uses the
					// permission utility when the list area is the current component, and
					// otherwise looks up the list area controller and refreshes its search screen.
					if (DesktopController.getInstance().getCurrentComponent()
							.getKey().getIdentifier().equals("newlistarea")) {
						ConferenceSessionListPermissionUtil.refreshListArea();
					} else {
						ListAreaController listareaController = (ListAreaController) DesktopController
								.getInstance().getComponent("newlistarea");
						listareaController.getSearchScreenController().refresh();
					}
					// Any other failure of the update is rethrown on the event thread, after the
					// refresh, so the failed save is not taken for a saved one.
					try {
						get();
					} catch (InterruptedException | ExecutionException e) {
						throw new RuntimeException(e);
					}
				}
			}.execute();
		}
	}

    /**
     * Builds the list of the currently selected participants.
     *
     * @param newParticipantsList receives all currently selected participants
     * @return true if the selection differs from the original participants
     */
    public boolean buildNewParticipantsList(List<DynamicClientModelObject> newParticipantsList) {
        boolean participantsModified = false;
        // The assignee list model exposes selected Professionals and selected groups separately,
        // and each is read in turn.
        IAssignmentListModel selectedParticipants = (IAssignmentListModel) assignmentController.getView().getAssigneesList().getModel();

        // Professionals are added first and groups after them, so the output list keeps that
        // order. Any selected item missing from the original participants marks a change.
        for (Professional selectedProf : selectedParticipants.getParticipants()) {
            if (!AbstractDataObject.contains(participants, selectedProf))
                participantsModified = true;

            ((List) newParticipantsList).add(selectedProf);
        }
        for (AssignmentGroup selectedGroup : selectedParticipants.getGroups()) {
            if (!AbstractDataObject.contains(participants, selectedGroup))
                participantsModified = true;
            newParticipantsList.add(selectedGroup);
        }

        // Reverse check, only needed when nothing new was found. For example, with original {P1,
        // G1} and selection {P1}, G1 is missing from the new list, so the method returns true.
        if (!participantsModified) {
            for (DynamicClientModelObject participant : participants) {
                if (!AbstractDataObject.contains(newParticipantsList, participant)) {
                    participantsModified = true;
                    break;
                }
            }
        }
        return participantsModified;
    }

    /**
     * Updates the current session of the search screen with the saved session.
     *
     * @param session the session returned by the back-end
     */
    private void updateCurrentSession(ConferenceSession session) {
        // Copies the saved presenter, administrators and participants into the session that the
        // list area's navigation controller is showing. Nothing is copied when the list area is
        // not the current component, or when it has no navigation controller. The join info is not
        // copied.
        ListAreaController listareaController = (ListAreaController) DesktopController
                .getInstance().getComponent("newlistarea");
        ConferenceSession currentSession = null;
        if (DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier().equals("newlistarea")) {
            SessionNavigationController sessionNavController = (SessionNavigationController) listareaController
                    .getSearchScreenController().getStatusBarController()
                    .getStatusController(SessionNavigationController.class);
            // A missing navigation controller leaves nothing to update, so the method returns
            // before dereferencing it.
            if (sessionNavController == null) {
                return;
            } else {
                currentSession = sessionNavController.getCurrentSession();
            }
        }

        if (null != currentSession) {
            currentSession.setPresenter(session.getPresenter());
            currentSession.setPresenterGroup(session.getPresenterGroup());
            currentSession.setAdministrators(session.getAdministrators());
            currentSession.setAdminGroups(session.getAdminGroups());
            currentSession.setParticipants(session.getParticipants());
            currentSession.setPartiGroups(session.getPartiGroups());
        }
    }

    /**
     * The copy and broadcast buttons get no listener in this class. They are exposed here so that
     * their actions can be wired from outside.
     */
    public JButton getCopyToClipboardButton() {
        return copyToClipboardButton;
    }

    public JButton getBroadcastButton() {
        return broadcastButton;
    }

    /**
     * The join URL is shown in a JLabel despite the field name. initComponents makes it clickable.
     */
    public JLabel getSessionUrl() {
        return sessionUrlTextField;
    }

    public JTextArea getDialInRoomInfoTextArea() {
        return dialInRoomInfoTextArea;
    }

    /**
     * Creates every widget, lays them out on grid bags, and then fills them from the session and
     * the baseline lists. Every widget field is null until this has run.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.conference.messagesjfd");
        detailsPanel = new JPanel();
        conferenceLabel = new JLabel();
        conferenceText = new JTextField();
        dateTimeLabel = new JLabel();
        dateTimeText = new JTextField();
        presenterLabel = new JLabel();
        presenterText = new SuggestionBox();
        contactDetails = new JButton();
        adminLabel = new JLabel();
        administratorsText = new SuggestionBox();
        participantsLabel = new JLabel();
        separator = new JSeparator();
        participantsPanel = new JPanel();
        remoteAccessPanel = new JPanel();
        remoteAccessLabel = new JGroupLabel();
        linkToJoinSessionLabel = new JLabel();
        sessionUrlTextField = new JLabel();
        dialInRoomInfoLabel = new JLabel();
        scrollPane1 = new JScrollPane();
        dialInRoomInfoTextArea = new JTextArea();
        broadcastButton = new JButton();
        copyToClipboardButton = new JButton();
        bottomSeparator = new JSeparator();
        bottomPanel = new JPanel();
        closeButton = new JButton();

        //======== this ========
        setName("this");
        // The main grid uses column 1 for all content, in rows 1 to 5. Row 2, the participants
        // panel, is the row that grows vertically. Rows 2 and 3 have minimum heights of 180 and
        // 174 pixels.
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[]{0, 0, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[]{0, 0, 180, 174, 0, 0, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0E-4};

        //======== detailsPanel ========
        {
            detailsPanel.setName("detailsPanel");
            // Labels go in column 0 and values in columns 1 and 2. The contact button sits in
            // column 2 next to the presenter box. Column 3 takes the extra width, so the
            // administrator box, which spans columns 1 to 3, stretches.
            detailsPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) detailsPanel.getLayout()).columnWidths = new int[]{0, 229, 41, 0, 0, 0};
            ((GridBagLayout) detailsPanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0, 0, 0};
            ((GridBagLayout) detailsPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};
            ((GridBagLayout) detailsPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

            //---- conferenceLabel ----
            conferenceLabel.setText(bundle.getString("conferenceLabel.text"));
            conferenceLabel.setName("conferenceLabel");
            detailsPanel.add(conferenceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- conferenceText ----
            conferenceText.setEditable(false);
            conferenceText.setName("conferenceText");
            detailsPanel.add(conferenceText, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- dateTimeLabel ----
            dateTimeLabel.setText(bundle.getString("SessionDetails_dateLabel.text"));
            dateTimeLabel.setName("dateTimeLabel");
            detailsPanel.add(dateTimeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- dateTimeText ----
            dateTimeText.setEditable(false);
            dateTimeText.setName("dateTimeText");
            detailsPanel.add(dateTimeText, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- presenterLabel ----
            presenterLabel.setText(bundle.getString("SessionDetails_presenterLabel.text"));
            presenterLabel.setName("presenterLabel");
            detailsPanel.add(presenterLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- presenterText ----
            presenterText.setName("presenterText");
            detailsPanel.add(presenterText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- contactDetails ----
            contactDetails.setOpaque(false);
            contactDetails.setBorderPainted(false);
            contactDetails.setContentAreaFilled(false);
            contactDetails.setHorizontalAlignment(SwingConstants.LEFT);
            contactDetails.setName("contactDetails");
            // Pressing the icon button opens the details for the currently selected presenter.
            contactDetails.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    contactDetailsActionPerformed(e);
                }
            });
            detailsPanel.add(contactDetails, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- adminLabel ----
            adminLabel.setText(bundle.getString("SessionDetails_adminLabel.text"));
            adminLabel.setName("adminLabel");
            detailsPanel.add(adminLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- administratorsText ----
            administratorsText.setName("administratorsText");
            detailsPanel.add(administratorsText, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- participantsLabel ----
            participantsLabel.setText(bundle.getString("SessionDetails_participantsLabel.text"));
            participantsLabel.setName("participantsLabel");
            detailsPanel.add(participantsLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 5), 0, 0));

            //---- separator ----
            separator.setName("separator");
            // The separator spans from column 1 to the end of the participants label row. The
            // participant list itself is placed in a separate panel below.
            detailsPanel.add(separator, new GridBagConstraints(1, 4, 4, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
        }
        add(detailsPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //======== participantsPanel ========
        {
            participantsPanel.setName("participantsPanel");
            // Left empty here. The participant controller's view is added to it near the end of
            // this method.
            participantsPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) participantsPanel.getLayout()).columnWidths = new int[]{0, 0};
            ((GridBagLayout) participantsPanel.getLayout()).rowHeights = new int[]{0, 0};
            ((GridBagLayout) participantsPanel.getLayout()).columnWeights = new double[]{0.0, 1.0E-4};
            ((GridBagLayout) participantsPanel.getLayout()).rowWeights = new double[]{0.0, 1.0E-4};
        }
        add(participantsPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //======== remoteAccessPanel ========
        {
            remoteAccessPanel.setName("remoteAccessPanel");
            // Row 3, which holds the dial-in text area, is the only row that grows vertically.
            // Column 1 takes the extra width for the URL.
            remoteAccessPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) remoteAccessPanel.getLayout()).columnWidths = new int[]{0, 0, 0, 0, 0};
            ((GridBagLayout) remoteAccessPanel.getLayout()).rowHeights = new int[]{0, 0, 0, 45, 19, 0};
            ((GridBagLayout) remoteAccessPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, 1.0E-4};
            ((GridBagLayout) remoteAccessPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};

            //---- remoteAccessLabel ----
            remoteAccessLabel.setText(bundle.getString("SessionDetails_remoteAccessLabel.text"));
            remoteAccessLabel.setName("remoteAccessLabel");
            remoteAccessPanel.add(remoteAccessLabel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

            //---- linkToJoinSessionLabel ----
            linkToJoinSessionLabel.setText(bundle.getString("SessionDetails_linkToJoinSessionLabel.text"));
            linkToJoinSessionLabel.setName("linkToJoinSessionLabel");
            remoteAccessPanel.add(linkToJoinSessionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));
            // The URL label spans columns 1 to 3 next to its caption.
            remoteAccessPanel.add(sessionUrlTextField, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

            //---- dialInRoomInfoLabel ----
            dialInRoomInfoLabel.setText(bundle.getString("SessionDetails_dialInRoomInfoLabel.text"));
            dialInRoomInfoLabel.setName("dialInRoomInfoLabel");
            remoteAccessPanel.add(dialInRoomInfoLabel, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

            //======== scrollPane1 ========
            {
                scrollPane1.setName("scrollPane1");

                //---- dialInRoomInfoTextArea ----
                dialInRoomInfoTextArea.setName("dialInRoomInfoTextArea");
                scrollPane1.setViewportView(dialInRoomInfoTextArea);
            }
            remoteAccessPanel.add(scrollPane1, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

            //---- broadcastButton ----
            broadcastButton.setText(bundle.getString("EditableSessionDetails_broadcastButton.text"));
            broadcastButton.setName("broadcastButton");
            // Both buttons sit in row 4, under the text area, toward the right.
            remoteAccessPanel.add(broadcastButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 5), 0, 0));

            //---- copyToClipboardButton ----
            copyToClipboardButton.setText(bundle.getString("SessionDetails_copyToClipboardButton.text"));
            copyToClipboardButton.setName("copyToClipboardButton");
            remoteAccessPanel.add(copyToClipboardButton, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
        }
        add(remoteAccessPanel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //---- bottomSeparator ----
        bottomSeparator.setName("bottomSeparator");
        add(bottomSeparator, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //======== bottomPanel ========
        {
            bottomPanel.setName("bottomPanel");
            // Column 4, which holds the close button, has a fixed minimum width. The weighted
            // columns 2 and 5 absorb the extra space on either side.
            bottomPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) bottomPanel.getLayout()).columnWidths = new int[]{89, 194, 79, 19, 59, 0, 0};
            ((GridBagLayout) bottomPanel.getLayout()).rowHeights = new int[]{0, 0};
            ((GridBagLayout) bottomPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0E-4};
            ((GridBagLayout) bottomPanel.getLayout()).rowWeights = new double[]{0.0, 1.0E-4};

            //---- closeButton ----
            closeButton.setText(bundle.getString("EditableSessionDetails.closeButton.text"));
            closeButton.setName("closeButton");
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    closeButtonActionPerformed(e);
                }
            });
            bottomPanel.add(closeButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                    new Insets(0, 0, 0, 10), 0, 0));
        }
        add(bottomPanel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents

        // JFormDesigner - Component Icons initialization  //GEN-BEGIN:initIcons
        {
            // The contact button has no text, so this icon is all that it shows.
            contactDetails.setIcon(((SwingImage) (Object) IconDefaults.getImage("837_person")).toJavaImageIcon());
        }
        // JFormDesigner - End of component initialization  //GEN-END:initIcons
        conferenceText.setText(label);
        // The date and time string is built by SessionDetailsHelper from the session and cannot be
        // edited here.
        dateTimeText.setText(SessionDetailsHelper.getDateTimeString(conferenceSession));

        // Both boxes carry the mandatory client property. This class itself never reads it.
        presenterText.putClientProperty("mandatory", true);
        administratorsText.putClientProperty("mandatory", true);

        // Both suggestion providers are built from the same item list, with users first and
        // assignment groups second, so presenter and administrator lookups offer the same kinds of
        // entries.
        CompoundItem agItem = new CompoundItem();
        agItem.setServiceClassname(AG_SUGGESTION_SERVICE);
        agItem.setClassname(AG_SUGGESTION_CLASS);
        agItem.setSdoPath(AG_SUGGESTION_SDOPATH);
        List<CompoundItem> presentItems = new ArrayList<CompoundItem>();
        CompoundItem userItem = new CompoundItem();
        userItem.setServiceClassname(USER_SUGGESTION_SERVICE);
        userItem.setClassname(USER_SUGGESTION_CLASS);
        userItem.setSdoPath(USER_SUGGESTION_SDOPATH);
        presentItems.add(userItem);
        presentItems.add(agItem);

        CompoundSdoSuggestionDataProvider presentProvider = new CompoundSdoSuggestionDataProvider(presentItems);
        CompoundSdoSuggestionDataProvider adminProvider = new CompoundSdoSuggestionDataProvider(presentItems);

        // The presenter box allows one selection only. The administrator box keeps the box's
        // default selection mode.
        presenterText.setMultiSelection(false);
        presenterText.setDataProvider(presentProvider);
        administratorsText.setDataProvider(adminProvider);

        // The display path follows the presenter's type: name for a group and displayName for
        // anything else. This matches the path that the provider uses for that kind.
        String sdoPath = USER_SUGGESTION_SDOPATH;
        if (presenter instanceof AssignmentGroup) sdoPath = AG_SUGGESTION_SDOPATH;
        presenterText.setSelectedSuggestion(new SdoSuggestion(presenter, sdoPath, null));

        // Each original administrator is wrapped the same way as the presenter, so the box starts
        // with the baseline that saveSessionIfNecessary compares against.
        Collection<SdoSuggestion> administrators = admins.stream().map(input -> {
            String _sdoPath = USER_SUGGESTION_SDOPATH;
            if (input instanceof AssignmentGroup) _sdoPath = AG_SUGGESTION_SDOPATH;
            return new SdoSuggestion(input, _sdoPath, null);
        }).collect(Collectors.toList());
        administratorsText.setSelectedSuggestions(Lists.newArrayList(administrators));

        // The participant editor is embedded here, and buildNewParticipantsList later reads its
        // model.
        participantsPanel.add(assignmentController.getView());

        // Only the width is fixed, at 30 times the font size: a 12-point font gives 360 pixels.
        // The label's own preferred height is kept.
        getSessionUrl().setPreferredSize(new Dimension(getSessionUrl().getFont().getSize() * 30,
                getSessionUrl().getPreferredSize().height));

        // Clicking the URL opens the label's text in the system browser. A malformed URI or a
        // browser failure is rethrown as a RuntimeException on the event thread.
        getSessionUrl().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().browse(new URI(getSessionUrl().getText()));
                } catch (IOException | URISyntaxException ex) {
                    throw new RuntimeException(ex);
                }
            }
        });

        getSessionUrl().setText(conferenceSession.getJoinSessionUrl());
        // The text set here is the value that saveSessionIfNecessary compares against, so only
        // real edits trigger a save.
        getDialInRoomInfoTextArea().setText(conferenceSession.getJoinSessionInfo(true));
    }

    private void initComponentsI18n() {
        // JFormDesigner - Component i18n initialization - DO NOT MODIFY  //GEN-BEGIN:initI18n
        // JFormDesigner - End of component i18n initialization  //GEN-END:initI18n
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel detailsPanel;
    private JLabel conferenceLabel;
    private JTextField conferenceText;
    private JLabel dateTimeLabel;
    private JTextField dateTimeText;
    private JLabel presenterLabel;
    /**
     * Single-selection box holding the presenter, a User or an AssignmentGroup.
     */
    private SuggestionBox presenterText;
    private JButton contactDetails;
    private JLabel adminLabel;
    /**
     * Multi-selection box holding administrators, which can mix users and groups.
     */
    private SuggestionBox administratorsText;
    private JLabel participantsLabel;
    private JSeparator separator;
    private JPanel participantsPanel;
    private JPanel remoteAccessPanel;
    private JGroupLabel remoteAccessLabel;
    private JLabel linkToJoinSessionLabel;
    /**
     * A JLabel despite its name. It shows the join URL and opens it when clicked.
     */
    private JLabel sessionUrlTextField;
    private JLabel dialInRoomInfoLabel;
    private JScrollPane scrollPane1;
    /**
     * Editable dial-in text. Its value is saved when it differs from the session's join info.
     */
    private JTextArea dialInRoomInfoTextArea;
    private JButton broadcastButton;
    private JButton copyToClipboardButton;
    private JSeparator bottomSeparator;
    private JPanel bottomPanel;
    private JButton closeButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    @Override
    public String getJoinSessionUrl() {
        // Returns the URL label's text, which comes from the session and is never edited in this
        // panel.
        return getSessionUrl().getText();
    }

    @Override
    public String getJoinSessionInfo() {
        // Returns the live text area content, which can hold unsaved edits that differ from the
        // session until a save completes.
        return getDialInRoomInfoTextArea().getText();
    }
}
