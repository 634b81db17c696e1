/*
 * Prepares a forced QC run for a single requested procedure that has no source task. The
 * permission check allows QC only when the procedure has no report studies or one of its reports
 * holds exactly one study, and otherwise records a QCNotAllowedOnMultiprocedure error.
 * getInitialData takes the task data provider's data for the next task, or an empty InitialData
 * when there is none, and adds the selected procedures and the FORCE_QC flag.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.common.qc.exception.QCNotAllowedOnMultiprocedure;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class CreateQCStandaloneExecutor extends AbstractQCExecutor {
    private final RequestedProcedure requestedProcedure;

    public CreateQCStandaloneExecutor(RequestedProcedure requestedProcedure, ActionContext actionContext) {
        this.requestedProcedure = requestedProcedure;
        this.actionContext = actionContext;
    }

    @Override
    public boolean isAllowedForAction(QCAction action ) {
        // getRequestedProcedures returns a one-element set, so this takes the procedure given to
        // the constructor.
        RequestedProcedure rp = getRequestedProcedures().iterator().next();
        // Currently limiting QC for RPs with direct report connection or report with 1 study only
        boolean result = rp.getReportStudies().isEmpty() || reportHasExactlyOneStudy( rp );
        if( !result ) {
            // Records the refusal in the exception map under this procedure, together with its
            // study UID.
            getExceptions().put( rp, new QCNotAllowedOnMultiprocedure( rp.getStudyUID(), 91009 ) );
        }
        return result;
    }

    /**
     * Passes if any report reached through the procedure's report studies has exactly one study;
     * null reports and null study lists are skipped. Example: reports holding 2 and 1 studies give
     * true, while reports holding 2 and 3 studies give false.
     */
    private boolean reportHasExactlyOneStudy(RequestedProcedure rp) {
        return rp.getReportStudies().stream().map( ReportStudy::getReport ).filter( Objects::nonNull ).map(
                ReportResult::getStudies ).filter( Objects::nonNull ).mapToInt( ListModel::getSize ).anyMatch( s -> s == 1 );
    }

    @Override
    public boolean checkAccessControl() {
        return checkAccessForRequestedProcedure( requestedProcedure );
    }

	@Override
	public Set<RequestedProcedure> getRequestedProcedures() {
		return Collections.singleton( requestedProcedure );
	}

	@Override
	public void startProcessing() {
        for( RequestedProcedure e : getSelectedRequestedProcedures() ) {
            ProcessingContext.getInstance().startProcessing( e );
        }		
	}

	@Override
	public void stopProcessing() {
        for( RequestedProcedure e : getSelectedRequestedProcedures() ) {
            ProcessingContext.getInstance().stopProcessing( e, e, null );
        }
        getExceptions().clear();
	}

    @Override
    public IInitialData getInitialData() {
        // Starts from the provider's data for the next task and creates an empty InitialData when
        // the provider returns null.
        IInitialData initialData = taskDataProvider.getInitialDataForNextTask();
        if( initialData == null ) {
            initialData = new InitialData();
        }
        initialData.setVariable( WorkflowVariableNames.REQUESTED_PROCEDURES, toObjectReferences( getSelectedRequestedProcedures() ) );
        // FORCE_QC is always set to true for this executor.
        initialData.setVariable( WorkflowVariableNames.FORCE_QC, true );
        return initialData;
    }
}
