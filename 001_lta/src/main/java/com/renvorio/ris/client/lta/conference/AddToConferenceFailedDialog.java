/*
 * Lists the requested procedures whose add to a conference failed, one entry per key of the
 * exceptions map. It configures the shared failure dialog in the constructor and overrides
 * logging, detail text building and the per-procedure panel. When a study is already in another
 * conference session, the exception gets the formatted session start date as its error context and
 * no retry hint is added. Every other failure gets the supplemental instruction on a new line
 * after the base text.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.ResultFailedDetailsPanel;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.workflow.exception.StudyAlreadyInOtherConferenceSessionException;

import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class AddToConferenceFailedDialog extends ResultFailedDialog {

	private static final Logger logger = Logger.getLogger(AddToConferenceFailedDialog.class);

	public AddToConferenceFailedDialog(Map<RequestedProcedure, Exception> exceptions) {
		initialize("conferenceFailedDialog",
				Messages.ConferenceFailedDialog_Title,
				Messages.ConferenceFailedDialog_MainInstruction,
				"",
				exceptions,
				false,
				ActionState.POST);
	}

	@Override
	protected void log(String studyUid, Exception exception) {
		logger.error("Add to conference failed for study " + studyUid, exception); //$NON-NLS-1$
	}

	@Override
	protected String extractExceptionDetails(Exception exception) {
		boolean addRetry=true;
		if (exception instanceof StudyAlreadyInOtherConferenceSessionException) {
			DateTime startDate=((StudyAlreadyInOtherConferenceSessionException) exception).getStartDate();
			((StudyAlreadyInOtherConferenceSessionException) exception).setErrorContext(	new String[] { FormatUtility.formatLongDateTime(startDate.toDate()) });
			addRetry=false;
		}
		
		StringBuilder details = new StringBuilder();
		details.append(super.extractExceptionDetails(exception));
		// Example: a generic service exception gives its base text, a line separator, then the
		// supplemental instruction.
		if(addRetry) {
			details.append(System.lineSeparator());
			details.append(Messages.ConferenceFailedDialog_SupplementalInstruction);
		}

		return details.toString();
	}


	@Override
	protected ResultFailedDetailsPanel createDetailsPanel(
			RequestedProcedure requestedProcedure, String studyDisplayString) {
		return new AddToConferenceFailedDetailsPanel(requestedProcedure,
				studyDisplayString);
	}


}
