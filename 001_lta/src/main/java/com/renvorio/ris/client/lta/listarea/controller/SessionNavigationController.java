/*
 * Shows a row with previous and next buttons around a combo box of a conference's sessions, and
 * publishes a SessionSelectionEvent on the global event bus whenever the selected session changes.
 * updateContent clears the combo box and loads the recent sessions on a SwingWorker. When the
 * worker finishes, done() fills the box, picks an initial session and sends one event. The
 * queryingForRecentSessions flag is set for the whole load: while it is set, the item listener is
 * muted and the controls are disabled. The sessionWorker field makes sure that only the latest
 * load is applied. getView must run before any method that touches the controls.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.GlobalBus;
import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.services.IConferenceService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * As a StatusController this class only contributes its view: display does nothing and getWeightX
 * returns 0.
 */
public class SessionNavigationController extends StatusController {

   private static final Logger log = Logger.getLogger(SessionNavigationController.class);

   /**
    * Resolved once, when the class is loaded, from the context current at that moment; every
    * instance sends its events to this bus.
    */
   private static final GlobalBus eventBus = AppContext.getCurrentContext().getGlobalEventBus();

   /**
    * Holds the conference of the latest updateContent call; done() compares its own conference
    * against it to drop results that belong to an earlier request.
    */
   Conference associatedObject;

   private JPanel view;

   private JButton btnNextSession;
   private JButton btnPreviousSession;

   private JComboBox<ConferenceSession> cmbSessions;

   /**
    * Set from the start of updateContent until done() applies its result or fails. While it is
    * true, the selection events fired by removeAllItems, addItem and setSelectedItem are ignored,
    * so they send no SessionSelectionEvent.
    */
   private boolean queryingForRecentSessions = false;
   /**
    * Set only from outside through the setter; it disables the controls just as a running session
    * load does.
    */
   private boolean queryForSessionDataOngoing = false;

   /** The worker started by the latest updateContent call; results of any other worker are dropped. */
   private SwingWorker<List<ConferenceSession>, Void> sessionWorker;

   public static void printSession(String info, ConferenceSession session) {
      if (session == null) {
         log.info(info + " (session is NULL)");
      } else {
         log.info(info + " (start:" + session.getStartDateTime() + ", end: " + session.getEndDateTime() + ")");
      }
   }

   /**
    * Returns the first session in list order whose interval contains now, with both ends
    * inclusive. If there is none, it returns the upcoming session with the earliest start;
    * otherwise it returns null, which is also the result for a null or empty list. Example at
    * 10:00 with sessions 08–09, 11–12 and 10:30–11: none is ongoing, 11:00 becomes the candidate
    * and is then replaced by 10:30, so 10:30–11 is returned.
    */
   public static ConferenceSession getFirstOpenSession(String listName, List<ConferenceSession> sessions, boolean logging) {

      if (sessions == null || sessions.isEmpty()) return null;

      DateTime now = new DateTime();
      ConferenceSession ongoing = null;
      ConferenceSession next = null;

      for (ConferenceSession session : sessions) {
         // A session that starts or ends exactly now counts as ongoing.
         if (!now.isBefore(session.getStartDateTime()) && !now.isAfter(session.getEndDateTime())) {
            // ongoing
            ongoing = session;
            // Stopping here means an earlier ongoing session wins over later overlapping ones,
            // even if an upcoming candidate was already found.
            break;
         } else if (now.isBefore(session.getStartDateTime())) {
            // upcoming
            if (next == null || next.getStartDateTime().isAfter(session.getStartDateTime())) {
               next = session;
            }
         }
      }

      if (ongoing != null) {
         if (logging) printSession("For conference \"" + listName + "\" > first open session calculated based on session which is ongoing.", ongoing);
         return ongoing;
      }

      if (next != null) {
         if (logging) printSession("For conference \"" + listName + "\" > first open session calculated based on session which still has to start.", next);
         return next;
      }

      if (logging) log.info("For conference \"" + listName + "\" > no first open session found");

      return null;

   }

   /**
    * Recomputes the button and combo states at once, so it needs the view to be built already.
    */
   public void setQueryForSessionDataOngoing(boolean queryForSessionDataOngoing) {
      this.queryForSessionDataOngoing = queryForSessionDataOngoing;
      updateEnabledStates();
   }

   @Override
   public JComponent getView() {
      // Built once; later calls return the same panel, and all the component fields stay null
      // until this first call.
      if (view == null) {

         view = new JPanel(new BorderLayout());

         btnPreviousSession =
               new JButton(((SwingImage) IconDefaults.getImage("2007_TriangularArrowLeft", IconSize.SMALL)).toJavaImageIcon());
         btnPreviousSession.setBorderPainted(false);
         btnPreviousSession.setContentAreaFilled(false);
         btnPreviousSession.setName("btnPreviousSession");
         btnPreviousSession.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               previousSession();
            }
         });
         view.add(btnPreviousSession, BorderLayout.WEST);

         cmbSessions = new JComboBox<ConferenceSession>();
         cmbSessions.setName("cmbSessions");
         cmbSessions.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
               if (queryingForRecentSessions) return;
               // A change fires DESELECTED for the old item and SELECTED for the new one; reacting
               // only to SELECTED gives one event per change.
               if (e.getStateChange() == ItemEvent.SELECTED) {
                  onSelectionChanged();
               }
            }
         });
         cmbSessions.setRenderer(new BasicComboBoxRenderer() {

            final ImageIcon lockIcon = ((SwingImage) IconDefaults.getImage("2103_locked", IconSize.SMALL)).toJavaImageIcon();

            @Override
            public Dimension getPreferredSize() {
               Dimension dim = super.getPreferredSize();
               // The default width does not include the icon, so 16 pixels are added.
               dim.width += 16; // leave space for lock icon
               return dim;
            }

            @Override
            public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
                  boolean isSelected, boolean cellHasFocus) {
               final Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
               final ConferenceSession session = (ConferenceSession) value;
               // Without a start date the default renderer text is kept.
               if (session != null && session.getStartDate() != null) {
                  setText(FormatUtility.formatLongDateTime(session.getStartDateTime().toDate()));
               }
               // The icon is reset for unlocked sessions because the same renderer component is
               // reused for every cell.
               if (session != null && session.isLocked()) {
                  setIcon(lockIcon);
               } else {
                  setIcon(null);
               }
               return comp;
            }
         });
         view.add(cmbSessions, BorderLayout.CENTER);

         btnNextSession =
               new JButton(((SwingImage) IconDefaults.getImage("2008_TriangularArrowRight", IconSize.SMALL)).toJavaImageIcon());
         btnNextSession.setBorderPainted(false);
         btnNextSession.setContentAreaFilled(false);
         btnNextSession.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               nextSession();
            }
         });
         btnNextSession.setName("btnNextSession");
         view.add(btnNextSession, BorderLayout.EAST);

      }
      return view;
   }

   /**
    * Copies the combo items, in display order, into a new list that travels with the event. It
    * then logs, updates the enabled states and sends the event only when the box has at least one
    * item.
    */
   private void onSelectionChanged() {

      final List<ConferenceSession> recentSessions = new ArrayList<ConferenceSession>();
      for (int i = 0; i < cmbSessions.getItemCount(); i++) {
         recentSessions.add(cmbSessions.getItemAt(i));
      }

      printSession("Selected session changed to ->", (ConferenceSession) cmbSessions.getSelectedItem());

      updateEnabledStates();

      if (cmbSessions.getItemCount() > 0) {
         eventBus.sendEvent(new SessionSelectionEvent((ConferenceSession) cmbSessions.getSelectedItem(), recentSessions));
      }

   }

   public ConferenceSession getCurrentSession() {
      if (cmbSessions == null) {
         return null;
      }
      final Object obj = cmbSessions.getSelectedItem();
      if (obj == null) {
         return null;
      }
      return (ConferenceSession) obj;
   }

   public Conference getCurrentConference() {
      return associatedObject;
   }

   /**
    * Does nothing on the last item or on an empty box; with nothing selected (index -1) it selects
    * the first item. The index change fires the item listener, which runs onSelectionChanged.
    */
   private void nextSession() {
      int index = cmbSessions.getSelectedIndex();
      int count = cmbSessions.getItemCount();
      if (index + 1 < count) {
         cmbSessions.setSelectedIndex(index + 1);
      }
   }

   /**
    * Does nothing when the first item or no item is selected.
    */
   private void previousSession() {
      int index = cmbSessions.getSelectedIndex();
      if (index - 1 >= 0) {
         cmbSessions.setSelectedIndex(index - 1);
      }
   }

   @Override
   public int getWeightX() {
      return 0;
   }

   @Override
   public void display(SearchScreenController ssc) {
      // intentionally empty
   }

   /**
    * Disabled while either query flag is set. The buttons also depend on position: with 3 items
    * and index 2 selected, next is disabled and previous is enabled if no load is running.
    */
   private void updateEnabledStates() {

      final boolean enabled = !queryForSessionDataOngoing && !queryingForRecentSessions;

      // enable the list first, then the navigation buttons
      cmbSessions.setEnabled(enabled);

      if (cmbSessions.getItemCount() == 0) {
         btnNextSession.setEnabled(false);
         btnPreviousSession.setEnabled(false);
      } else {
         final boolean firstSelected = cmbSessions.getSelectedIndex() == 0;
         final boolean lastSelected = cmbSessions.getSelectedIndex() == cmbSessions.getItemCount() - 1;

         btnNextSession.setEnabled(!lastSelected && enabled);
         btnPreviousSession.setEnabled(!firstSelected && enabled);
      }
   }

   /**
    * Records the selected session's key, clears the box and starts a worker that fetches the
    * conference's recent sessions through IConferenceService; done() applies them on the Swing
    * event thread.
    */
   public void updateContent(final Conference conf) {

      queryingForRecentSessions = true;

      // -1 stands for no selection; it is compared against session keys in getSelectedSession.
      final Long selectedSessionPk = cmbSessions.getSelectedIndex() == -1 ? Long.valueOf(-1L) : ((ConferenceSession) cmbSessions
            .getSelectedItem()).getPrimaryKey();

      // first flush all existing content
      cmbSessions.removeAllItems();

      // The box is already empty here, so both buttons are disabled, and the combo is disabled
      // because the flag was set.
      updateEnabledStates();

      // Set before the worker starts, so a worker from an earlier call sees a different conference
      // in done() and discards its result.
      associatedObject = conf;

      final SwingWorker<List<ConferenceSession>, Void> worker = new SwingWorker<List<ConferenceSession>, Void>() {

         @Override
         protected List<ConferenceSession> doInBackground() throws Exception {
            log.info("Getting sessions for conference");
            final Snapshot snapshot = ((IConferenceService) JRisPlatform.getPlatform().getService(IConferenceService.class))
                  .getRecentConferenceSessions(conf.getObjectReference(),
                        ConferenceSelectClause.SESSION_WITH_CONFERENCE_SELECTEDCLAUSE);
            return DataAccessService.getRootObjects(snapshot);
         }

         @Override
         protected void done() {
            try {
               // Both checks are needed: the identity check also drops an older worker when the
               // same conference was requested twice.
               if (!conf.equals(associatedObject) || this != sessionWorker) {
                  log.info("Other conference selected so will not apply the sessions");
                  return;
               }

               // If doInBackground threw, get() throws an ExecutionException, which the catch
               // below handles.
               final List<ConferenceSession> sessions = get();
               log.info("For conference \"" + conf.getLabel() + "\" > adding sessions, amount = " + sessions.size());
               for (ConferenceSession session : sessions) {
                  cmbSessions.addItem(session);
               }

               // attempt to select the first upcoming or currently ongoing session
               final ConferenceSession firstOpenSession = getFirstOpenSession("", sessions, false);

               // Choice order: the previously selected key, then the first open session, then the
               // last session. Example: reloading a conference while the session with key 42 is
               // selected keeps 42 if it is still returned.
               final ConferenceSession selectedSession = getSelectedSession(sessions, selectedSessionPk);

               if (selectedSession != null) {
                  cmbSessions.setSelectedItem(selectedSession);
               } else if (firstOpenSession != null) {
                  printSession("For conference \"" + conf.getLabel() + "\" > found first open session to select initially",
                        firstOpenSession);
                  cmbSessions.setSelectedItem(firstOpenSession);
               } else if (sessions.size() > 0) {
                  log.info("For conference \"" + conf.getLabel()
                        + "\" > could not find first open session to select initially, picking last one");
                  cmbSessions.setSelectedIndex(sessions.size() - 1);
               }

               // Cleared before the explicit onSelectionChanged call so that its
               // updateEnabledStates enables the controls; the listener events fired while filling
               // were ignored, so this call sends the load's single event.
               queryingForRecentSessions = false;

               onSelectionChanged();

               updateEnabledStates();

            } catch (Exception e) {
               // The flag is reset and the controls are refreshed before rethrowing, so the view
               // does not stay disabled after a failed load.
               queryingForRecentSessions = false;
               updateEnabledStates();
               throw new RuntimeException(e);
            }
         }

      };
      // Stored before execute so that done() can recognise itself as the latest worker.
      sessionWorker = worker;
      worker.execute();

   }

   public JComboBox<ConferenceSession> getCmbSessions() {
      return cmbSessions;
   }

   /**
    * Linear search that returns the first session with the given key, or null when none matches.
    */
   private ConferenceSession getSelectedSession(List<ConferenceSession> sessions, final Long selectedSessionPk) {
      ConferenceSession selectedSession = null;
      for (ConferenceSession session : sessions) {
         if (selectedSessionPk.longValue() == session.getPrimaryKey().longValue()) {
            selectedSession = session;
            break;
         }
      }
      return selectedSession;
   }

   /**
    * Carries the selected session and the list that onSelectionChanged built from the combo items
    * at the moment of the change.
    */
   public static class SessionSelectionEvent implements IEvent {

      private final ConferenceSession selectedSession;

      private final List<ConferenceSession> recentSessions;

      public SessionSelectionEvent(ConferenceSession selectedSession, List<ConferenceSession> recentSessions) {
         this.selectedSession = selectedSession;
         this.recentSessions = recentSessions;
      }

      public ConferenceSession getSelectedSession() {
         return selectedSession;
      }

      public List<ConferenceSession> getRecentSessions() {
         return recentSessions;
      }
   }

}
