/*
 * Provides a show/hide identifiers action for the list, search and text areas. It is offered when
 * the current conference list, or the selected discussion task, has anonymization enabled and the
 * de-identification service allows overruling for that conference. The conference code and the
 * anonymize flag come either from the current list or from its first result or selection. Every
 * call shares one action instance: its label follows the DeIdentificationContext state, and
 * running it checks the permission, asks for confirmation before identifiers are shown and toggles
 * the conference-level overrule. DeIdentificationPermissionCheck applies the same action and
 * context to a loaded text area item.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.jboss.client.platform.JBossPlatform;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskConferenceSessionLink;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.ISecurityDeIndentificationInvoker;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

public class ShowIdentifiersActionProvider implements IModelObjectActionProvider {

   private static final String LABEL_SHOW = com.renvorio.ris.client.lta.actions.Messages.ShowIdentifiersAction_0;
   private static final String LABEL_HIDE = com.renvorio.ris.client.lta.actions.Messages.ShowIdentifiersAction_1;

   private static final String ICON = "2540_demographic-data-toolbar";

   /**
    * For the list contexts, a CONFERENCE list that is itself a Conference gives its own code. Any
    * other CONFERENCE list with results gives the code of its first result if that result is a
    * TaskInstance. In TextArea only the first selected object is used. Every other case returns
    * null, and the callers pass that null on to the permission service.
    */
   private static String getSelectedConferenceCode(final String contextName, final ActionDataProvider dataProvider) {
      if (contextName.equals("ListArea") ||
            contextName.equals("SearchArea") ||
            contextName.equals("ListAreaForStudies")) {
         if (dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE) &&
               dataProvider.getCurrentList() instanceof Conference) {
            return ((Conference) dataProvider.getCurrentList()).getCode();
         } else if (dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE) &&
               dataProvider.getCurrentList().getListContent().getResultList().size() > 0) {
            final Object selection = dataProvider.getCurrentList().getListContent().getResultList().get(0);
            if (selection instanceof TaskInstance) {
               final TaskInstance task = (TaskInstance) selection;
               return task.getConferenceCode();
            }
         }
      } else if (contextName.equals("TextArea")) {
         final Object selection = dataProvider.getSelection().get(0);
         if (selection instanceof TaskInstance) {
            final TaskInstance task = (TaskInstance) selection;
            return task.getConferenceCode();
         }
      }
      return null;
   }

   /**
    * Asks the de-identification service on every call; nothing is cached here.
    */
   public static boolean hasPermission(final String conferenceCode) {
      final ISecurityDeIndentificationInvoker si = (ISecurityDeIndentificationInvoker) JBossPlatform.getPlatform().getService(
            ISecurityDeIndentificationInvoker.class);
      return si.checkCanOverruleConferenceLevelDeIdentification(conferenceCode);
   }

   /**
    * Derives the conference code from the context first, so it can pass null on as described
    * above.
    */
   public static boolean hasPermission(final String contextName, final ActionDataProvider dataProvider) {
      final ISecurityDeIndentificationInvoker si = (ISecurityDeIndentificationInvoker) JBossPlatform.getPlatform().getService(
            ISecurityDeIndentificationInvoker.class);
      return si.checkCanOverruleConferenceLevelDeIdentification(getSelectedConferenceCode(contextName, dataProvider));
   }

   /**
    * Uses the conference-level check only for a task item that is linked to a session and is a
    * discussion; every other item uses the system-level check. It then takes the shared action,
    * with its label taken from the system-level overrule flag, and marks it for TextArea.
    */
   public static void DeIdentificationPermissionCheck(final LoadedItem loadedItem) {
      boolean isPermit = false;
      final ISecurityDeIndentificationInvoker si = (ISecurityDeIndentificationInvoker) JBossPlatform.getPlatform().getService(
            ISecurityDeIndentificationInvoker.class);
      if (loadedItem instanceof TaskInstanceLoadedItem) {
         final TaskInstanceLoadedItem tli = (TaskInstanceLoadedItem) loadedItem;
         final TaskInstance task = tli.getTaskInstance();
         final TaskConferenceSessionLink taskSLink = task.getTaskConferenceSessionLink();
         if (taskSLink != null) {
            final ConferenceSession cs = (ConferenceSession) taskSLink.getConferenceSession();
            if (task.isDiscussion()) {
               isPermit = si.checkCanOverruleConferenceLevelDeIdentification(cs.getConference().getCode());
            } else {
               isPermit = si.checkCanOverruleSystemLevelDeIdentification();
            }
         } else {
            isPermit = si.checkCanOverruleSystemLevelDeIdentification();
         }
      } else {
         isPermit = si.checkCanOverruleSystemLevelDeIdentification();
      }
      // getInstance relabels the one shared action, so the label changes everywhere that action is
      // shown.
      final DeidentificationAction showAction = DeidentificationAction.getInstance("listArea.showIdentifiers",
            DeIdentificationContext.getInstance().isOverruleDeIdentificationOnSystemLevel() ? LABEL_HIDE : LABEL_SHOW,
            ICON, ICON);
      showAction.setActionName("TextArea");
      // Without permission, the system-level overrule switch is called and the label is reset to
      // the show text.
      if (isPermit == false) {
         DeIdentificationContext.getInstance().switchOverruleDeIdentificationOnSystemLevel();
         showAction.setLabel(LABEL_SHOW);
      }

   }

   @Override
   public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext,
         final ActionCategory usage) {
      // Returned unchanged for every usage other than MIDDLE and whenever the checks below fail.
      List<Action> showIdentifiers = Collections.emptyList();
      switch (usage) {
         case MIDDLE:
            if (actionContext.isListArea() || actionContext.isSearchArea()
                  || actionContext.isTextArea() && AccessControlChecker.getInstance().isPotentiallyAllowed("PERM134")) {
               final String conferenceCode = getSelectedConferenceCode(actionContext.getCacheName(), dataProvider);
               // The action appears only when anonymization is enabled for the selected conference
               // and the user may overrule it there.
               if (isEnableDeIdentificationOnConferenceLevel(actionContext.getCacheName(), dataProvider)
                     && hasPermission(conferenceCode)) {
                  // The display status chooses the label: hide while identifiers are shown, show
                  // otherwise.
                  final boolean displayStatus = DeIdentificationContext.getInstance().isConferenceLevelDisplayStatus();
                  final boolean overruled = DeIdentificationContext.getInstance()
                        .canOverruleDeIdentificationOnConferenceLevel(conferenceCode);
                  final DeidentificationAction showAction = DeidentificationAction.getInstance(
                        "listArea.showIdentifiers", displayStatus ? LABEL_HIDE : LABEL_SHOW, ICON, ICON);
                  showAction.setActionName(actionContext.getCacheName());
                  // Stores this provider under the context name, so a later performAction can
                  // re-read the conference from the same context.
                  showAction.setDataProvider(actionContext.getCacheName(), dataProvider);
                  showIdentifiers = ActionUtilities.convertToSwingActions(Collections
                        .<com.renvorio.hap.ui.action.Action> singletonList(showAction));
                  // When the context reports that this conference cannot be overruled, the
                  // conference-level switch is called with the current display status.
                  if (overruled == false) {
                     DeIdentificationContext.getInstance().switchOverruleDeIdentificationOnConferenceLevel(
                           conferenceCode, displayStatus);
                  }

               }
            }
      }
      return showIdentifiers;
   }

   /**
    * This provider adds nothing to the task select clause.
    */
   @Override
   public void addExtraTaskSelectClause(final RisTaskInstanceTypeInfo taskSelectClause) {
   }

   /**
    * This provider adds nothing to the procedure select clause.
    */
   @Override
   public void addExtraProcedureSelectClause(final RequestedProcedureTypeInfo procedureSelectClause) {
   }

   /**
    * Follows the same branches as getSelectedConferenceCode but returns the anonymize flag; a task
    * counts only when it is a discussion. Every unmatched case returns false.
    */
   private boolean isEnableDeIdentificationOnConferenceLevel(final String contextName,
         final ActionDataProvider dataProvider) {
      if (contextName.equals("ListArea") ||
            contextName.equals("SearchArea") ||
            contextName.equals("ListAreaForStudies")) {
         if (dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE) &&
               dataProvider.getCurrentList() instanceof Conference) {
            return ((Conference) dataProvider.getCurrentList()).isAnonymize();
         } else if (dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE) &&
               dataProvider.getCurrentList().getListContent().getResultList().size() > 0) {
            final Object selection = dataProvider.getCurrentList().getListContent().getResultList().get(0);
            if (selection instanceof TaskInstance) {
               final TaskInstance task = (TaskInstance) selection;
               return task.isDiscussion() && task.getConferenceAnonymize();
            }
         }
      } else if (contextName.equals("TextArea")) {
         final Object selection = dataProvider.getSelection().get(0);
         if (selection instanceof TaskInstance) {
            final TaskInstance task = (TaskInstance) selection;
            return task.isDiscussion() && task.getConferenceAnonymize();
         }
      }
      return false;
   }

   /**
    * The static field holds a single lazily created instance, shared by every provider call. It
    * keeps one data provider per context name, plus the name last set, which performAction uses to
    * find its data.
    */
   private static class DeidentificationAction extends ActionGroup.ActionGroupImpl {

      private static DeidentificationAction instance = null;
      private final Map<String, ActionDataProvider> dataProvider = new HashMap<String, ActionDataProvider>();
      private String actionName = "";

      private DeidentificationAction(final String id, final String label, final String icon, final String toolbarIcon) {
         super(id, label, icon, toolbarIcon);
      }

      /**
       * The first call fixes the id and icons; later calls only replace the label.
       */
      public static DeidentificationAction getInstance(final String id, final String label, final String icon,
            final String toolbarIcon) {
         if (instance == null) {
            instance = new DeidentificationAction(id, label, icon, toolbarIcon);
         } else {
            instance.setLabel(label);
         }
         return instance;
      }

      public void setDataProvider(final String contextName, final ActionDataProvider dataProvider) {
         // A repeated context name replaces the earlier provider.
         this.dataProvider.put(contextName, dataProvider);

      }

      public void setActionName(final String actionName) {
         this.actionName = actionName;
      }

      @Override
      protected void performAction(final Object source) {
         final String selectedConferenceCode =
               ShowIdentifiersActionProvider.getSelectedConferenceCode(actionName, dataProvider.get(actionName));
         final boolean overrule = DeIdentificationContext.getInstance().isConferenceLevelDisplayStatus();
         if (!overrule && !ShowIdentifiersActionProvider.hasPermission(selectedConferenceCode)) {
            throw new RisAccessControlException(64600,
                  "PERM134",
                  com.renvorio.ris.client.workflow.error.Messages.Action_Denied_By_AccessControl);
         } else {

            if (overrule == false) {
               // Yes and No are the only actions, and the popup returns before the clicked value
               // is read.
               final HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
               final List<Action> actions = new ArrayList<Action>();
               actions.add(instance.yesAction);
               actions.add(instance.noAction);
               instance.getModel().setActions(actions);
               instance.getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);
               instance.getModel().setTitle(com.renvorio.ris.client.platform.error.Messages.ConfirmationTitle);
               instance.getModel().setContentIcon(HapOptionPane.MessageType.CONFIRMATION_MESSAGE.getIcon());
               instance.getModel().setMainInstruction(
                     com.renvorio.ris.client.lta.deidentification.Messages.De_Identification_Confirmation);
               instance.popup();
               // Only a clicked value of 4 switches the conference-level state and flips the
               // label; any other answer leaves both unchanged.
               if (instance.getClickedActionValue(actions) == 4) {
                  DeIdentificationContext.getInstance().switchOverruleDeIdentificationOnConferenceLevel(
                        selectedConferenceCode, !overrule);
                  this.setLabel(!overrule ? LABEL_HIDE : LABEL_SHOW);
               }
            } else {
               // Hiding the identifiers again needs no confirmation; the label then reads show.
               DeIdentificationContext.getInstance().switchOverruleDeIdentificationOnConferenceLevel(
                     selectedConferenceCode, !overrule);
               this.setLabel(!overrule ? LABEL_HIDE : LABEL_SHOW);

            }
         }

      }
   }

}
