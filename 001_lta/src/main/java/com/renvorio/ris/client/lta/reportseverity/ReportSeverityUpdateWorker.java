/*
 * Sends a report result's current severity to the reporting service off the Swing event thread,
 * then publishes the outcome. doInBackground reads the severity, its timestamp and its user from
 * the ReportResult. It calls updateReportSeverity when a severity is set and removeReportSeverity
 * when it is null, keeping the returned Snapshot. done() then either fires a
 * ReportSeverityUpdateEvent and loads the snapshot, or restores the three severity fields from the
 * wrapper given at construction and fires a ReportSeverityRollbackEvent. The main report editor's
 * saving status is switched on at the start of the background work and switched off after either
 * normal outcome.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.jboss.common.error.GeneralServerException;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.controllers.SectionReportController;
import com.renvorio.ris.client.lta.textarea.reporting.utl.ReportSnapshotManager;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.DefaultExceptionHandler;
import com.renvorio.ris.common.services.IReportingService;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.joda.time.DateTime;

public class ReportSeverityUpdateWorker extends SwingWorker<String, Void>
{

	private final ReportResult reportResult;
	private final Object source;
	/**
	 * Holds the severity, timestamp and user to put back on reportResult whenever the service call
	 * fails or the worker ends abnormally.
	 */
	private final ReportSeverityWrapper previousReportSeverityWrapper;
	/**
	 * Written by doInBackground and read by done() only on the success branch.
	 */
	private Snapshot snapshot;
	
	public ReportSeverityUpdateWorker(ReportResult reportResult, Object source, ReportSeverityWrapper previousReportSeverityWrapper)
	{
		this.reportResult = reportResult;
		this.source = source;
		this.previousReportSeverityWrapper = previousReportSeverityWrapper;
	}
	
	@Override
	protected String doInBackground() throws Exception
	{
		IReportingService reportingService = (IReportingService) JRisPlatform.getPlatform().getService(
						IReportingService.class);
		Long idReportResult = reportResult.getPrimaryKey();
		ReportSeverity reportSeverity = reportResult.getReportSeverity();
		// These reads happen before the try, so an exception here is not handled below. For
		// example, a null timestamp or user surfaces in done() as an ExecutionException, which
		// rolls back and rethrows; the saving status has not been set in that case.
		DateTime reportSeverityUpdatedOn = new DateTime(reportResult.getReportSeverityUpdatedOn().getJDKTime());
		String userGuid = reportResult.getReportSeverityUpdatedBy().getGuid();
		
		setInProgressStatus(true);
		
		try
		{
			// A null severity means the severity was cleared, so the service is asked to remove it
			// rather than update it.
			if (reportSeverity != null)
			{
				Long idReportSeverity = reportSeverity.getPrimaryKey();
				snapshot = reportingService.updateReportSeverity(idReportResult, idReportSeverity, reportSeverityUpdatedOn, userGuid);
			}
			else
			{
				snapshot = reportingService.removeReportSeverity(idReportResult, reportSeverityUpdatedOn, userGuid);
			}
			
		}
		catch (Throwable t)
		{
			// A failure from the service is reported here and turned into the non-null result
			// "error". done() then sees a normal completion and takes the rollback branch, not the
			// ExecutionException catch.
			DefaultExceptionHandler.getInstance().defaultExceptionHandling(t);
			return "error";
		}
		return null;
	}
	
	@Override
	protected void done()
	{
		try
		{
			// get() yields null only after a successful service call; "error" selects the rollback
			// branch.
			if (get() == null)
			{
				AppContext.getCurrentContext().getGlobalEventBus()
								.sendEvent(new ReportSeverityUpdateEvent(reportResult, ReportSeverityUpdateWorker.this));
				// The snapshot is applied after listeners have been told of the update.
				ReportSnapshotManager.fromSnapshot(snapshot, reportResult.getProviderCode());
				
			}
			else
			{
				reportResult.setReportSeverity(previousReportSeverityWrapper.getReportSeverity());
				reportResult.setReportSeverityUpdatedOn(previousReportSeverityWrapper.getReportSeverityUpdatedOn());
				reportResult.setReportSeverityUpdatedBy(previousReportSeverityWrapper.getReportSeverityUpdatedBy());
				AppContext.getCurrentContext().getGlobalEventBus()
								.sendEvent(new ReportSeverityRollbackEvent(reportResult, ReportSeverityUpdateWorker.this));
			}
			
			// Reached on both the update and rollback branches, but not when get() throws.
			setInProgressStatus(false);
		}
		catch (InterruptedException e)
		{
			reportResult.setReportSeverity(previousReportSeverityWrapper.getReportSeverity());
			reportResult.setReportSeverityUpdatedOn(previousReportSeverityWrapper.getReportSeverityUpdatedOn());
			reportResult.setReportSeverityUpdatedBy(previousReportSeverityWrapper.getReportSeverityUpdatedBy());
			AppContext.getCurrentContext().getGlobalEventBus()
							.sendEvent(new ReportSeverityRollbackEvent(reportResult, ReportSeverityUpdateWorker.this));
			// The rollback event is sent before rethrowing, so listeners still learn of the
			// restored values.
			throw new RuntimeException(e);
		}
		catch (ExecutionException e)
		{
			reportResult.setReportSeverity(previousReportSeverityWrapper.getReportSeverity());
			reportResult.setReportSeverityUpdatedOn(previousReportSeverityWrapper.getReportSeverityUpdatedOn());
			reportResult.setReportSeverityUpdatedBy(previousReportSeverityWrapper.getReportSeverityUpdatedBy());
			AppContext.getCurrentContext().getGlobalEventBus()
							.sendEvent(new ReportSeverityRollbackEvent(reportResult, ReportSeverityUpdateWorker.this));
			throw new GeneralServerException(e);
		}
	}

	/**
	 * Not read anywhere else in this class; the events carry the worker itself, so a listener
	 * holding one can reach this value.
	 */
	public Object getSource() {
		return source;
	}


	/**
	 * Has an effect only when a main report controller exists and its editor is a
	 * SectionReportController; otherwise nothing happens.
	 */
	private void setInProgressStatus(boolean isInProgress)
	{
		if(ReportingContext.getMainReportController() != null
		        && ReportingContext.getMainReportController().getReportEditor() instanceof SectionReportController)
		{
			((SectionReportController)ReportingContext.getMainReportController().getReportEditor()).setControllerSavingStatus(isInProgress);
		}
	}
	
}
