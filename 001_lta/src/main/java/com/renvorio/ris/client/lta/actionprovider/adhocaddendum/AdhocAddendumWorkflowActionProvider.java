/*
 * Builds the ad hoc addendum entries for the MORE and POPUP menus of a selected task or of
 * selected requested procedures, and widens the data queries so that report content is loaded for
 * them. getActions first checks the category. It then sends a single-task selection to a task
 * creator and an all-procedures selection to a study creator, both built by the nested factory.
 * The factory gives each creator the processing context, the report checker, the procedure
 * service, the addendum action factory and its own toGroupedActions, which folds a set of actions
 * under one addendum menu entry.
 */
package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.IconSize;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForStudies;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForTasks;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.lta.textarea.userdecision.actionfactory.Messages;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.google.common.annotations.VisibleForTesting;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class AdhocAddendumWorkflowActionProvider implements IModelObjectActionProvider {
   
   public static final String ACTION_ID_ADDENDUM_GROUP = "addendumGroup";
   /**
    * For any category outside this list, such as a toolbar, getActions returns an empty list
    * before it looks at the selection.
    */
   public static final List<ActionCategory> CATEGORIES_MORE_OR_POPUP = Arrays.asList(ActionCategory.MORE, ActionCategory.POPUP);

   private final ActionProviderUtil actionProviderUtil;
   private final AdhocAddendumWorkflowActionCreatorFactory adhocAddendumWorkflowActionCreatorFactory;

   /**
    * Production wiring: the ProcessingContext::getInstance supplier puts off the context lookup
    * until a creator is built, and ActionProviderUtil.getInstance() is passed both to this
    * provider and to the factory.
    */
   public AdhocAddendumWorkflowActionProvider() {
      this(ActionProviderUtil.getInstance(),
           new AdhocAddendumWorkflowActionCreatorFactory(ActionProviderUtil.getInstance(), ProcessingContext::getInstance,
                                                         ReportCheckerUtil.getInstance(), new RequestedProcedureService(), new AddendumActionFactory()));
   }

   @VisibleForTesting
   protected AdhocAddendumWorkflowActionProvider(ActionProviderUtil actionProviderUtil,
                                                 AdhocAddendumWorkflowActionCreatorFactory adhocAddendumWorkflowActionCreatorFactory) {
      this.actionProviderUtil = actionProviderUtil;
      this.adhocAddendumWorkflowActionCreatorFactory = adhocAddendumWorkflowActionCreatorFactory;
   }

   /**
    * A fresh creator is built on every call, so no creator state carries over from one menu build
    * to the next.
    */
   public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory category) {
      if (!CATEGORIES_MORE_OR_POPUP.contains(category)) {
         return Collections.emptyList();
      }
      
      // The single-task test comes first, so a one-task selection never reaches the procedure
      // branch. The first element is cast to TaskInstance, which relies on isSingleTask having
      // confirmed the selection.
      if (actionProviderUtil.isSingleTask(dataProvider)) {
         ActionCreatorForTasks adhocAddendumWorkflowActionCreatorForTasks = adhocAddendumWorkflowActionCreatorFactory.getActionCreatorForTasks(actionContext);
         List<TaskInstance> taskList = Collections.singletonList((TaskInstance) dataProvider.getSelection().get(0));
         return adhocAddendumWorkflowActionCreatorForTasks.getActions(taskList);

      } else if (actionProviderUtil.isAllRps(dataProvider)) {
         // Every selected element is cast to RequestedProcedure, which relies on isAllRps. The
         // list keeps the selection order.
         List<RequestedProcedure> requestedProcedures = dataProvider.getSelection().stream()
               .map(RequestedProcedure.class::cast)
               .collect(Collectors.toList());
         ActionCreatorForStudies adhocAddendumWorkflowActionCreatorForStudies = adhocAddendumWorkflowActionCreatorFactory.getActionCreatorForStudies(actionContext);
         return adhocAddendumWorkflowActionCreatorForStudies.getActions(requestedProcedures);
      }
      // A selection that passes neither check gets no actions.
      return Collections.emptyList();
   }

   @Override
   public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
      /* For report existence when adding an addendum on an existing report */
      titi.addRequestedProcedures().addAgilityReportStudies().addReport().addSections().addSectionContent();
      // Each chain names one path down from the task. The second one repeats the prefix so that
      // the original report is loaded alongside the section content.
      titi.addRequestedProcedures().addAgilityReportStudies().addReport().addOriginalReport();
   }

   @Override
   public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
      /* For report existence when adding an addendum on an existing report */
      rpti.addAgilityReportStudies().addReport().addSections().addSectionContent();
      rpti.addAgilityReportStudies().addReport().addOriginalReport();
      // Task instances are added only on the procedure side, because the task query already starts
      // from a task instance.
      rpti.addTaskInstances();
   }
   
   /**
    * Holds the collaborators that both creators share and builds a new task or study creator on
    * each request, passing this::toGroupedActions as the grouping function.
    */
   public static class AdhocAddendumWorkflowActionCreatorFactory {

   private final ActionProviderUtil actionProviderUtil;
   private final Supplier<ProcessingContext> processingContextSupplier;
   private final ReportCheckerUtil reportCheckerUtil;
   private final RequestedProcedureService requestedProcedureService;
   private final AddendumActionFactory actionFactory;

   public AdhocAddendumWorkflowActionCreatorFactory(ActionProviderUtil actionProviderUtil,
                                            Supplier<ProcessingContext> processingContextSupplier,
                                            ReportCheckerUtil reportCheckerUtil,
                                            RequestedProcedureService requestedProcedureService,
                                            AddendumActionFactory actionFactory) {
      this.actionProviderUtil = actionProviderUtil;
      this.processingContextSupplier = processingContextSupplier;
      this.reportCheckerUtil = reportCheckerUtil;
      this.requestedProcedureService = requestedProcedureService;
      this.actionFactory = actionFactory;
   }

   public ActionCreatorForTasks getActionCreatorForTasks(ActionContext actionContext) {
      // processingContextSupplier.get() runs on every call, so each creator gets the context that
      // is current when it is built, not one captured when the factory was made.
      return new AdhocAddendumWorkflowActionCreatorForTasks(processingContextSupplier.get(), reportCheckerUtil, 
            requestedProcedureService, actionFactory, getActionProviderUtil(), this::toGroupedActions, actionContext);
   }

   public ActionCreatorForStudies getActionCreatorForStudies(ActionContext actionContext) {
      // Same wiring as the task creator, so the task and study paths differ only in the creator
      // class.
      return new AdhocAddendumWorkflowActionCreatorForStudies(processingContextSupplier.get(), reportCheckerUtil,
            requestedProcedureService, actionFactory, getActionProviderUtil(), this::toGroupedActions, actionContext);
   }

   @VisibleForTesting
   public ActionProviderUtil getActionProviderUtil() {
      return actionProviderUtil;
   }

   /**
    * An empty input returns an empty list, so no group without members is created. Otherwise
    * exactly one ActionGroup is returned; its parent action carries the addendum label, the
    * identifier ACTION_ID_ADDENDUM_GROUP and small and medium icons, and the given actions are its
    * members.
    */
   public List<Action> toGroupedActions(Collection<Action> actions) {
      if (actions.isEmpty()) {
         return Collections.emptyList();
      }
      Action grouped = new AbstractAction(Messages.AddendumWorkflowActionProvider_0) {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Empty, is never triggered directly.
         }
      };
      grouped.putValue("identifier", ACTION_ID_ADDENDUM_GROUP);
      grouped.putValue(Action.SMALL_ICON, getIcon(IconSize.SMALL));
      grouped.putValue(Action.LARGE_ICON_KEY, getIcon(IconSize.MEDIUM));
      return Collections.singletonList(new ActionGroup.Default(grouped, actions));
   }

   /**
    * Looks up the same addendum toolbar icon key from HapUIDefaults at the size asked for;
    * toGroupedActions asks for SMALL and MEDIUM.
    */
   Icon getIcon(IconSize size) {
      return HapUIDefaults.getInstance().getIcon("2416_Addendum-toolbar", size);
   }
}
}
