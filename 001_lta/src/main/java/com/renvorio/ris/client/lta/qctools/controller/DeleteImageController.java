/*
 * Deletes chosen image instances from a study, refusing at once with a failure dialog when the
 * study's procedure is protected. Otherwise the QC service call runs on a SwingWorker background
 * thread, and its done() method, on the Swing event thread, turns the outcome into a
 * protected-study dialog, a rethrown exception or a refresh of the diagnostic overview.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.QCFailedExceptionHandler;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.services.IQCService;
import com.renvorio.ris.common.workflow.exception.StudyProtectedException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A controller to delete specified image(s) in a study.
 */
public class DeleteImageController {
	
	private DeleteImageController() {}
	
	public static void deleteImages( final String studyUid, final Collection<String> instanceUids, final String auditText ) {
		DiagnosticOverviewController diagnosticOverview = (DiagnosticOverviewController) DesktopController.getInstance().getComponent( "diagnostic.overview" );
		
		final RequestedProcedure requestedProcedure = diagnosticOverview.getRequestedProcedureByStudyUid( studyUid );
					
		// A protected study is reported in the PRE state and the service is never called; a
		// missing procedure skips this check and goes on to the deletion.
		if( requestedProcedure != null && requestedProcedure.getILMDetailsProtectStudy() != null ) {
			Map< RequestedProcedure, Exception > exceptions = new HashMap<>();
			exceptions.put( requestedProcedure, new StudyProtectedException() );
			QCFailedExceptionHandler.handleExceptions( exceptions, false, AbstractQCExecutor.QCAction.DELETE_IMAGE, ResultFailedDialog.ActionState.PRE );
			return;
		}

		final IQCService qcService = (IQCService) JRisPlatform.getPlatform().getService(IQCService.class );
		
		// The service call runs off the event thread so the UI stays responsive; done() then runs
		// on the event thread and can safely touch Swing components.
		new SwingWorker< Void, Void >() {

			@Override
			protected Void doInBackground() {
				qcService.deleteImages( studyUid, instanceUids, auditText );
				return null;
			}
			
			@Override
			protected void done() {
				Throwable backgroundException = null;
				// get() is called only to surface a failure from doInBackground, which is wrapped
				// in an ExecutionException and unwrapped below.
				try {
					get();
				} catch( InterruptedException e ) {
					throw new RuntimeException( e );
				} catch( ExecutionException e ) {
					backgroundException = e.getCause();
				}
				if( backgroundException != null ) {
					// A protection error raised during the call is reported like the pre-check,
					// but in the POST state and without refreshing the overview.
					if( backgroundException instanceof StudyProtectedException ) {
						Map< RequestedProcedure, Exception > exceptions = new HashMap<>();
                		exceptions.put( requestedProcedure, new StudyProtectedException() );
                		QCFailedExceptionHandler.handleExceptions( exceptions, false, AbstractQCExecutor.QCAction.DELETE_IMAGE, ResultFailedDialog.ActionState.POST );
        				return;
					} else {
						// The refresh is queued before the rethrow, because throwing ends done()
						// and would otherwise leave the overview stale after a partial failure.
						SwingUtilities.invokeLater(() -> {
							if( requestedProcedure != null )
								diagnosticOverview.refreshRequestedProcedure( requestedProcedure, false, true );
						} );
						if( backgroundException instanceof LocalizableRuntimeException )
							throw (LocalizableRuntimeException) backgroundException;
						else
							throw new RuntimeException( backgroundException );
					}
				}
				// Success path, which uses the four-argument refresh overload, unlike the
				// three-argument one used after a failure.
				if( requestedProcedure != null )
					diagnosticOverview.refreshRequestedProcedure( requestedProcedure, false, true, true );
			}
			
		}.execute();
	}

}
