/*
 * Provides QC actions for the current selection when the requested category is this provider's
 * usage category or POPUP. The selection must be all task instances or all requested procedures;
 * mixed or empty selections yield no actions. For each call, ActionCreatorFactory builds a fresh
 * task or study creator bound to the caller's ActionContext and the shared ProcessingContext
 * instance. The select-clause hooks widen the loaded data so QC logic finds report, report-study
 * and task data on the objects. hasMultiProcedureReport is shared with the executor generator.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForStudies;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForTasks;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Action;

/**
 * Action provider for QC object types
 */
public class QCActionProvider implements IModelObjectActionProvider {
    public static final String ACTION_ID_QC_GROUP = "qcGroup";

    /**
     * The category this provider answers besides POPUP; MORE for the public constructor.
     */
    private final ActionCategory usage;
    private final ActionCreatorFactory actionCreatorFactory;

    /**
     * Default wiring: MORE category, start QC allowed, grouped Swing actions and the base
     * CommandFactory.
     */
    public QCActionProvider() {
        this(ActionCategory.MORE, new ActionCreatorFactory(
                new QCExecutorGenerator(),
                true,
                ActionFactory::toGroupedSwingActions,
                new CommandCreator(new CommandFactory()),
                new ActionFactory()));
    }

    /**
     * Lets subclasses such as the comparison provider supply their own category and creator
     * factory.
     */
    protected QCActionProvider(ActionCategory usage, ActionCreatorFactory actionCreatorFactory) {
        this.usage = usage;
        this.actionCreatorFactory = actionCreatorFactory;
    }


    public List<Action> getActions(final ActionDataProvider dataProvider, ActionContext actionContext,
                                   final ActionCategory category) {
        // Example with usage MORE: a MORE or POPUP request continues; any other category returns
        // an empty list.
        if (needSkip(category))
            return Collections.emptyList();

        final List<DynamicClientModelObject> objects = dataProvider.getSelection();
        if (objects.isEmpty()) {
            return Collections.emptyList();
        }

        // allMatch is checked on a non-empty list here, so every selected object is a TaskInstance
        // before the casts below.
        if (isTaskInstanceList(objects)) {
            List<TaskInstance> taskInstances = objects.stream().map(TaskInstance.class::cast).collect(Collectors.toList());
            ActionCreatorForTasks actionCreatorForTasks = actionCreatorFactory.getActionCreatorForTasks(actionContext);
            return actionCreatorForTasks.getActions(taskInstances);
        }


        if (isStudyList(objects)) {
            List<RequestedProcedure> studies = objects.stream().map(RequestedProcedure.class::cast).collect(Collectors.toList());
            ActionCreatorForStudies actionCreatorForStudies = actionCreatorFactory.getActionCreatorForStudies(actionContext);
            return actionCreatorForStudies.getActions(studies);
        }
        // Reached for mixed selections, or for objects that are neither tasks nor requested
        // procedures.
        return Collections.emptyList();
    }

    private boolean needSkip(ActionCategory category) {
        return !(usage == category || ActionCategory.POPUP == category);
    }


    private boolean isTaskInstanceList(List<DynamicClientModelObject> objects) {
        return objects.stream().allMatch(TaskInstance.class::isInstance);
    }

    private boolean isStudyList(List<DynamicClientModelObject> objects) {
        return objects.stream().allMatch(RequestedProcedure.class::isInstance);
    }

    /**
     * Holds the shared collaborators and creates a new creator per getActions call, so no creator
     * outlives its ActionContext.
     */
    public static class ActionCreatorFactory {
        private final QCExecutorGenerator qcExecutorGenerator;
        private final boolean canStartQc;
        private final Function<List<com.renvorio.hap.workspace.action.Action>, List<Action>> actionConverter;
        private final CommandCreator commandCreator;
        private final ActionFactory actionFactory;

        public ActionCreatorFactory(QCExecutorGenerator qcExecutorGenerator, boolean canStartQc,
                                    Function<List<com.renvorio.hap.workspace.action.Action>, List<Action>> actionConverter, CommandCreator commandCreator, ActionFactory actionFactory) {
            this.qcExecutorGenerator = qcExecutorGenerator;
            this.canStartQc = canStartQc;
            this.actionConverter = actionConverter;
            this.commandCreator = commandCreator;
            this.actionFactory = actionFactory;
        }

        private ActionCreatorForStudies getActionCreatorForStudies(ActionContext actionContext) {
            // Passes the ProcessingContext singleton, whose busy state the creator checks before
            // producing actions.
            return new QCActionCreatorForStudies(canStartQc, qcExecutorGenerator, commandCreator, actionFactory, ProcessingContext.getInstance(), actionContext, actionConverter);
        }

        private ActionCreatorForTasks getActionCreatorForTasks(ActionContext actionContext) {
            return new QCActionCreatorForTaskInstance(canStartQc, qcExecutorGenerator, commandCreator, actionFactory, ProcessingContext.getInstance(), actionContext, actionConverter);
        }
    }

    @Override
    public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
        // Each add call extends the task query. This loads report info and report studies with
        // their reports' studies on the requested procedures, which hasMultiProcedureReport reads,
        // plus the task data.
        titi.addRequestedProcedures().addReportInfo();
        titi.addRequestedProcedures().addAgilityReportStudies().addReport().addStudies();
        titi.addData();
    }

    @Override
    public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
        // Extends the procedure query with its tasks' excluded responsibles, task type activity
        // and data, and the same report and report-study paths as the task clause.
        rpti.addTaskInstances().addExcludedResponsibles();
        rpti.addTaskInstances().addTaskType().addActivity();
        rpti.addReportInfo();
        rpti.addAgilityReportStudies().addReport().addStudies();
        rpti.addTaskInstances().addData();
    }

    /**
     * True when every report study's report covers more than one study. Example: study counts
     * [2,3] give true, [2,1] give false. A procedure with no report studies gives true, since
     * allMatch on an empty stream is true.
     */
    public static boolean hasMultiProcedureReport(RequestedProcedure requestedProcedure) {
        return requestedProcedure.getReportStudies().stream()
                .mapToInt(rs -> rs.getReport().getStudies().getSize())
                .allMatch(i -> i > 1);
    }
}
