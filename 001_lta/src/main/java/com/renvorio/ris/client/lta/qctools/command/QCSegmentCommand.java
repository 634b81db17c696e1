/*
 * Starts the QC segment action through StartQCCommand; the base command skips the started-by-you
 * dialog for QC_SEGMENT, treating it as INCLUDE, and no default QC task type is supplied here.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.Collection;

public class QCSegmentCommand extends StartQCCommand {

    public QCSegmentCommand(Collection<AbstractBulkQCExecutor> qcSegmentBulkExecutors, ActionContext actionContext) {
        super(qcSegmentBulkExecutors, actionContext, AbstractQCExecutor.QCAction.QC_SEGMENT);
    }

    @Override
    protected QCTaskType getDefaultQCTaskType() {
        return null;
    }
}
