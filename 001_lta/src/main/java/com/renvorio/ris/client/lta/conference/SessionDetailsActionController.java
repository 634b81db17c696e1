/*
 * Builds and shows the details dialog for one conference session, then wires its join, copy and
 * broadcast buttons. showDialog reloads the conference off the Swing thread, replaces the held
 * session with the reloaded copy, and may generate and save a join-session id, then displayDialog
 * runs on the event thread. Presenters and admins who are not viewing history get an editable
 * resizable dialog, and everyone else gets a read-only option pane. The button listeners read the
 * join URL and dial-in info through SessionDetailsModel, and the broadcast listener messages each
 * participant user.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.chat.CollaboratorMessenger;
import com.renvorio.ris.client.platform.chat.ICollaboratorMessenger;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.conference.ConferenceSessionUtil;
import com.renvorio.ris.common.services.IAssignmentGroupService;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.google.common.collect.Lists;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.apache.commons.lang.StringUtils;

public class SessionDetailsActionController {

  /**
   * Looked up once from the platform service registry when the controller is built, and used for
   * both the reload and the session update.
   */
  private final IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform()
      .getService(IConferenceService.class);
  /**
   * Not final: showDialog swaps it for the matching session of the freshly loaded conference, so
   * later reads see server state rather than the object passed to the constructor.
   */
  private ConferenceSession conferenceSession;
  /**
   * When true, displayDialog always shows the read-only pane, even for presenters and admins.
   */
  private boolean showHistorySession = false;

  public SessionDetailsActionController(final ConferenceSession conferenceSession) {
    this.conferenceSession = conferenceSession;
  }

  public void setShowHistorySession(final boolean showHistorySession) {
    this.showHistorySession = showHistorySession;
  }

  public void showDialog() {
    new SwingWorker<Conference, Void>() {
      @Override
      protected Conference doInBackground() throws Exception {
        // The reload must come first so the join-id check below looks at the server copy of the
        // session.
        final Conference conference = initConferenceSession();
        addJoinSessionIdIfNecessary(conference);
        return conference;
      }

      // Reloads the conference and, if the held session still belongs to it, replaces the field
      // with the reloaded instance; if it is gone, the list area is refreshed and the old session
      // is kept.
      private Conference initConferenceSession() {
        final Conference conference = SessionDetailsActionController.this.loadConference();
        List<Long> sessionIds = new ArrayList<>();
        for (ConferenceSession s : conference.getSessions()) {
          sessionIds.add(s.getPrimaryKey());
        }
        // Membership is tested by primary key, but the replacement below is matched by identity.
        if (sessionIds.contains(SessionDetailsActionController.this.conferenceSession.getPrimaryKey())) {
          for (final ConferenceSession session : conference.getSessions()) {
              if (session.getIdentity().equals(SessionDetailsActionController.this.conferenceSession.getIdentity())) {
                SessionDetailsActionController.this.conferenceSession = session;
                break;
              }
          }

          if (SessionDetailsActionController.this.conferenceSession == null) {
            throw new RuntimeException("Session not found");
          }
          return conference;
        } else {
          //should refresh list if the session is deleted
          HapOptionPaneWrapper.onConferenceSessionListChange();
          ConferenceSessionListPermissionUtil.refreshListArea();
        }

        // Reached only when the session is gone; the caller still gets the conference and the
        // dialog opens on the stale session.
        return conference;
      }

      @Override
      protected void done() {
        // done runs on the event thread; get rethrows any failure from the background work,
        // wrapped as a RuntimeException.
        try {
          final Conference conference = get();
          displayDialog(conference);
        } catch (final InterruptedException e) {
          throw new RuntimeException(e);
        } catch (final ExecutionException e) {
          throw new RuntimeException(e);
        }
      }

      private void addJoinSessionIdIfNecessary(final Conference conference) {
        // An existing non-blank id is never regenerated, so repeated openings keep the same join
        // id.
        if (!StringUtils.isBlank(SessionDetailsActionController.this.conferenceSession.getJoinSessionId())) {
          return;
        }

        final User currentUser = WorkflowContext.getInstance().getCurrentPerformer().getUser();
        final DynamicClientModelObject presenter = SessionDetailsActionController.this.conferenceSession
            .getPresenterObj(conference);

        // Only a presenter or admin of the session triggers generation; other users see the
        // session without an id.
        if (SessionDetailsActionController.this.conferenceSession.hasPresenter(currentUser)
            || SessionDetailsActionController.this.conferenceSession.hasAdmin(currentUser, conference)) {
          SessionDetailsActionController.this.conferenceSession
              .setJoinSessionId(ConferenceSessionUtil.generateJoinSessionId());
          // The select clause limits the snapshot to the presenter and presenter-group fields, and
          // the same clause string is sent to updateSession.
          final ConferenceSessionTypeInfo typeInfo = new ConferenceSessionTypeInfo();
          typeInfo.addPresenter();
          typeInfo.addPresenterGroup();
          final Snapshot snapshot = DataAccessService.createSnapShot(new SelectClause(typeInfo.toString()),
              SessionDetailsActionController.this.conferenceSession);

          // Exactly one of these is set: a user presenter is identified by GUID, any other
          // presenter is cast to AssignmentGroup and identified by name.
          String originalPresenter = null, originalPresenterGroup = null;
          if (presenter instanceof User) {
            originalPresenter = ((User) presenter).getGuid();
          } else {
            originalPresenterGroup = ((AssignmentGroup) presenter).getName();
          }
          SessionDetailsActionController.this.conferenceService.updateSession(snapshot, originalPresenter,
              originalPresenterGroup, typeInfo.toString(),
              SessionDetailsActionController.this.conferenceSession.getPrimaryKey());
          // Reloads again after saving, so the field holds the stored session with its new id; the
          // returned conference is not used here.
          initConferenceSession();
        }
      }
    }.execute();
  }

  /**
   * Must be called on the event thread because it builds and shows Swing dialogs; it blocks until
   * a modal dialog closes.
   */
  public void displayDialog(final Conference conference) {
    final User currentUser = WorkflowContext.getInstance().getCurrentPerformer().getUser();
    final DynamicClientModelObject presenter = this.conferenceSession.getPresenterObj(conference);
    final List<DynamicClientModelObject> admins = this.conferenceSession.getAdminObjs(conference);

    // Edit access needs both: not in history mode, and the current user is presenter or admin.
    if (!showHistorySession &&
        (this.conferenceSession.hasPresenter(currentUser) || this.conferenceSession.hasAdmin(currentUser, conference))) {

      displayEditableSessionDetails(conference);

    } else {

      final List<DynamicClientModelObject> participants = this.conferenceSession.getParticipantObjs(conference);

      final String label = conference.getLocalisedLabel().getName();
      final HapOptionPaneModel model = new HapOptionPaneModel();
      // The wrapper is both the dialog and the owner of the close action added to the model.
      final HapOptionPaneWrapper dialog = new HapOptionPaneWrapper(null);

      model.getActions().add(dialog.closeAction);
      model.setTitle(Messages.SessionDetailsActionController_0);

      final SessionDetails panel = new SessionDetails(
          dialog,
          this.conferenceSession, label, presenter, admins, participants);

      model.setMainInstruction(panel);

      // The join session button is only shown with a share viewer license
      final boolean hasShareViewerLicense = ConferenceSessionListPermissionUtil.hasShareViewerLicense();
      // A null URL disables join and copy, but a blank string still counts as present.
      final boolean hasJoinSessionUrl = this.conferenceSession.getJoinSessionUrl() != null;

      panel.getJoinSessionButton().setVisible(hasShareViewerLicense);
      // Without the license the button is hidden; with it but without a URL it is visible and
      // disabled.
      panel.getJoinSessionButton().setEnabled(hasShareViewerLicense && hasJoinSessionUrl);
      panel.getJoinSessionButton().addActionListener(new JoinSessionActionListener(panel));
      panel.getCopyToClipboardButton().setEnabled(hasJoinSessionUrl);
      panel.getCopyToClipboardButton().addActionListener(new CopyToClipboardActionListener(panel));

      dialog.setAlwaysOnTop(false);

      dialog.setModel(model);
      dialog.setModal(true);
      dialog.setResizable(false);
      dialog.setVisible(true);
    }
  }

  private void displayEditableSessionDetails(final Conference conference) {
    // Pushed before the modal dialog opens and rolled back after it closes, so help shown while
    // editing uses this context.
    HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
        "alldesktops.dialog.sessionDetails");

    final DynamicClientModelObject presenter = this.conferenceSession.getPresenterObj(conference);
    final List<DynamicClientModelObject> admins = this.conferenceSession.getAdminObjs(conference);
    final List<DynamicClientModelObject> participants = this.conferenceSession.getParticipantObjs(conference);
    final String label = conference.getLocalisedLabel().getName();
    final ParticipantsListController assignmentController = new ParticipantsListController(participants);
    assignmentController.setTaskType(TaskTypeRepository.fromActivityName("discussion"));

    final ResizableDialog dialog = new ResizableDialog();
    dialog.setResizable(true);
    dialog.setTitle(Messages.SessionDetailsActionController_0);

    final EditableSessionDetails panel = new EditableSessionDetails(
        dialog, conferenceSession,
        label, presenter, admins,
        participants, assignmentController);

    // The copy and broadcast buttons share this check, so both stay disabled until the session has
    // a join URL.
    final boolean hasJoinSessionUrl = this.conferenceSession.getJoinSessionUrl() != null;

    panel.getCopyToClipboardButton().setEnabled(hasJoinSessionUrl);
    panel.getCopyToClipboardButton().addActionListener(new CopyToClipboardActionListener(panel));

    panel.getBroadcastButton().setEnabled(hasJoinSessionUrl);
    panel.getBroadcastButton().addActionListener(new BroadcastActionListener(panel));

    dialog.add(panel, false);
    // Closing the window saves pending edits through the panel.
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(final WindowEvent e) {
        panel.saveSessionIfNecessary();
      }
    });

    // initialize, pack and revalidate run before setVisible so the dialog is sized to its content.
    dialog.initialize();
    dialog.pack();
    dialog.revalidate();
    dialog.setModal(true);
    dialog.setResizable(false);
    dialog.setLocationRelativeTo((JFrame) null);
    // For a modal dialog this call returns only after the dialog closes, which is why the rollBack
    // below happens after editing ends.
    dialog.setVisible(true);

    HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
  }

  /**
   * Reloads the conference with its sessions.
   * 
   * @return The freshly reloaded conference
   */
  private Conference loadConference() {
    // Loaded with the select clause that includes sessions, because initConferenceSession walks
    // conference.getSessions().
    final Snapshot snapshot = this.conferenceService.getConference(
        this.conferenceSession.getConference().getPrimaryKey(),
        ConferenceSelectClause.CONFERENCE_WITH_SESSION_SELECTEDCLAUSE);
    final Conference conference = (Conference) DataAccessService.getRootObject(snapshot);
    return conference;
  }

  /**
   * Each Professional maps to the first user in its user list, and each AssignmentGroup is
   * expanded through the service; other types are skipped. Duplicates are dropped with a linear
   * contains check: a professional whose first user is u1 plus a group with u1 and u3 gives [u1,
   * u3].
   */
  private void broadcastSessionNotifications(String message, List<DynamicClientModelObject> participants) {
    final List<User> users = Lists.newArrayList();

    for (final DynamicClientModelObject participant : participants) {
      if ((Object) participant instanceof Professional) {
        final Professional prof = (Professional) (Object) participant;
        if (!prof.getUserList().isEmpty()) {
          // Professionals with an empty user list contribute nobody.
          final User _user = (User) prof.getUserList().get(0);
          if(!users.contains(_user)) {
            users.add(_user);
          }
        }
      } else if (participant instanceof AssignmentGroup) {
        final AssignmentGroup group = (AssignmentGroup) participant;
        // The group's users are fetched with their person names included.
        final UserTypeInfo uti = new UserTypeInfo();
        uti.addPerson().addName();

        final IAssignmentGroupService assignmentGroupService = (IAssignmentGroupService) JRisPlatform.getPlatform()
            .getService(IAssignmentGroupService.class);
        final Set<User> groupUsers = (Set<User>) DataAccessService
            .getRootObjects(assignmentGroupService.getUsersByCode(group.getCode(), uti.toString())).stream()
            .map(User.class::cast).collect(Collectors.toSet());
        if (!groupUsers.isEmpty()) {
          for (User groupUser : groupUsers) {
            if(!users.contains(groupUser)) {
              users.add(groupUser);
            }
          }
        }
      }
    }

    // A single call sends the same message to the whole collected list.
    final ICollaboratorMessenger messenger = CollaboratorMessenger.getInstance().getCollaboratorMessenger();
    messenger.sendMessagesForUser(users, message);
  }

  /**
   * Output is the URL, a line separator, an empty line, then the dial-in info and a final
   * separator; with "U" and "I" on a system with "\n" line endings it gives "U\n\nI\n".
   */
  private String buildRemoteAccessMessage(String sessionUrl, String dialInRoomInfo) {
    String newLine = System.lineSeparator();
    StringBuilder sb = new StringBuilder();
    sb.append(sessionUrl).append(newLine);
    sb.append(newLine);
    sb.append(dialInRoomInfo).append(newLine);
    return sb.toString();
  }

  /**
   * Implemented by the panels passed to the listeners below, which read the live field values
   * through it at click time.
   */
  public interface SessionDetailsModel {
    public String getJoinSessionUrl();

    public String getJoinSessionInfo();
  }

  /**
   * Opens the join URL in the system browser; a malformed URL or a browser failure is rethrown
   * unchecked.
   */
  private class JoinSessionActionListener implements ActionListener {

    private final SessionDetailsModel panel;

    public JoinSessionActionListener(final SessionDetailsModel panel) {
      this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        Desktop.getDesktop().browse(new URI(this.panel.getJoinSessionUrl()));
      } catch (IOException | URISyntaxException ex) {
        throw new RuntimeException(ex);
      }
    }
  }

  private class CopyToClipboardActionListener implements ActionListener {

    private final SessionDetailsModel panel;

    public CopyToClipboardActionListener(final SessionDetailsModel panel) {
      this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      final String sessionUrl = this.panel.getJoinSessionUrl();
      final String dialInRoomInfo = this.panel.getJoinSessionInfo();
      // Copied text matches what broadcast sends, built by the same method.
      final String content = buildRemoteAccessMessage(sessionUrl, dialInRoomInfo);
      final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents(new StringSelection(content), null);
    }
  }

  /**
   * Sends the join details to the session's participants and disables the button for a fixed
   * countdown instead of until sending completes.
   */
  private class BroadcastActionListener implements ActionListener {
    private static final int ONE_SECOND_DELAY = 1000;
    private static final int COUNTDOWN_SECONDS = 5;

    private final EditableSessionDetails panel;

    public BroadcastActionListener(final EditableSessionDetails panel) {
      this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      final JButton button = (JButton) e.getSource();
      final String originalText = button.getText();
      // An array so the anonymous timer listener can decrement a value captured from this method.
      final int[] countDown = { COUNTDOWN_SECONDS };
      final Timer timer = new Timer(ONE_SECOND_DELAY, new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
          // Fires every second on the event thread: with COUNTDOWN_SECONDS 5 the label shows 5 at
          // click time, then 4, 3, 2, 1, and at 0 the timer stops and the original text returns.
          countDown[0]--;
          button.setText(MessageFormat.format(
              Messages.SessionDetailsActionController_CountdownSeconds,
              originalText,
              countDown[0]));
          if (countDown[0] <= 0) {
            ((Timer) e.getSource()).stop();
            button.setEnabled(true);
            button.setText(originalText);
          }
        }
      });

      // Network work runs in the background task so the countdown and UI stay responsive; the task
      // and timer are independent.
      final Task<Void, Void> task = new Task<Void, Void>() {
        protected void succeeded(Void result) {
        };

        @Override
        protected Void doInBackground() throws Exception {
          final String sessionUrl = BroadcastActionListener.this.panel.getJoinSessionUrl();
          final String dialInRoomInfo = BroadcastActionListener.this.panel.getJoinSessionInfo();
          final String broadcastMsg = buildRemoteAccessMessage(sessionUrl, dialInRoomInfo);
          final List<DynamicClientModelObject> participants = new ArrayList<>();
          // The participant list is filled from the panel's current entries, so edits not yet
          // saved are included.
          BroadcastActionListener.this.panel.buildNewParticipantsList(participants);

          broadcastSessionNotifications(broadcastMsg, participants);

          return null;
        }
      };

      // Disabled before starting the timer so a second click cannot start a parallel broadcast
      // during the countdown.
      button.setEnabled(false);
      button.setText(MessageFormat.format(
          Messages.SessionDetailsActionController_CountdownSeconds,
          originalText,
          countDown[0]));
      timer.start();
      task.execute();
    }
  }
}
