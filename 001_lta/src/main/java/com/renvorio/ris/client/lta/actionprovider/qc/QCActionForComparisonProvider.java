/*
 * Supplies QC actions for the comparison view. It is wired like the default QCActionProvider (MORE
 * category, start QC allowed, grouped Swing actions) but gets its commands from
 * CommandFactoryForComparison. That factory returns null in place of the single and task-based
 * start-QC, segment and delete-images commands. The multi-acquisition start and create commands
 * are left to the base factory. The create-QC commands it returns override the cycle-list step
 * with an empty method, so creating QC leaves the current item in place.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import com.renvorio.ris.client.lta.qctools.command.CreateQCCommand;
import com.renvorio.ris.client.lta.qctools.command.CreateQCForMultiAcquisitionCommand;
import com.renvorio.ris.client.lta.qctools.command.QCDeleteImagesCommand;
import com.renvorio.ris.client.lta.qctools.command.QCSegmentCommand;
import com.renvorio.ris.client.lta.qctools.command.StartQCCommand;
import com.renvorio.ris.client.lta.qctools.command.StartQCForMultiAcquisitionCommand;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;
import java.util.Set;

/**
 * Action provider for comparison view
 */
public class QCActionForComparisonProvider extends QCActionProvider {

    public QCActionForComparisonProvider() {
        // Passes to the protected QCActionProvider constructor so only the command factory differs
        // from the default provider.
        super(ActionCategory.MORE, new ActionCreatorFactory(
                new QCExecutorGenerator(),
                true,
                ActionFactory::toGroupedSwingActions,
                new CommandCreator(new CommandFactoryForComparison()),
                new ActionFactory()));
    }

    /**
     * The command factory handed to CommandCreator for this view; each override replaces one base
     * factory method.
     */
    private static final class CommandFactoryForComparison extends CommandFactory {
        @Override
        protected StartQCCommand createStartQCCommand(List<AbstractBulkQCExecutor> executors, ActionContext actionContext) {
            // Returns null instead of a start-QC command for the comparison view.
            return null;
        }

        @Override
        protected StartQCCommand createStartQcCommandWithTasks(ActionContext actionContext, List<AbstractBulkQCExecutor> executors, Set<TaskInstance> procedureAcqTasks) {
            return null;
        }

        @Override
        protected StartQCForMultiAcquisitionCommand createStartQcForMultiAcquisitionCommand(ActionContext actionContext, List<AbstractBulkQCExecutor> executors) {
            // Delegates to the base factory, keeping the default multi-acquisition start-QC
            // command.
            return super.createStartQcForMultiAcquisitionCommand(actionContext, executors);
        }

        @Override
        protected QCSegmentCommand createQcCommand(ActionContext actionContext, List<AbstractBulkQCExecutor> executors) {
            return null;
        }

        @Override
        protected QCDeleteImagesCommand createQcDeleteImagesCommand(ActionContext actionContext, List<AbstractBulkQCExecutor> executors) {
            return null;
        }

        @Override
        protected CreateQCCommand createQCCommandWithTasks(ActionContext actionContext, List<AbstractBulkQCExecutor> executors, Set<TaskInstance> procedureAcqTasks) {
            // A CreateQCCommand whose removeItemAndLoadNextInCycleList does nothing, so after QC
            // is created the studied item is neither removed nor replaced by the next one in the
            // cycle list.
            return new CreateQCCommand(executors, actionContext, procedureAcqTasks) {
                @Override
                protected void removeItemAndLoadNextInCycleList(LtaLoadableItem studyToRemove) {

                }
            };
        }

        @Override
        protected CreateQCCommand createCreateQcCommand(List<AbstractBulkQCExecutor> executors, ActionContext actionContext) {
            // The same empty override as in the task-based variant, for commands built from
            // executors alone.
            return new CreateQCCommand(executors, actionContext) {
                @Override
                protected void removeItemAndLoadNextInCycleList(LtaLoadableItem studyToRemove) {
                }
            };
        }

        @Override
        protected CreateQCForMultiAcquisitionCommand createCreateQCForMultiAcquisitionCommand(ActionContext actionContext, List<AbstractBulkQCExecutor> executors) {
            return super.createCreateQCForMultiAcquisitionCommand(actionContext, executors);
        }
    }
}
