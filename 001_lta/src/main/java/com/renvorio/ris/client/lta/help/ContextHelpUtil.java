/*
 * Picks the help context id for a task shown in the text area and pushes it onto the RIS help
 * context group. Report-editing tasks are split by whether the current desktop is a reading
 * desktop (diagnostic or technologist), then by activity name; reading tasks further depend on the
 * activity context and the "dictationMethod" option. Each call to
 * pushContextHelpForTextAreaTaskView pushes exactly one id, and "reports.alldesktops.tab" is the
 * fallback on every path.
 */
package com.renvorio.ris.client.lta.help;

import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.google.common.annotations.VisibleForTesting;

public class ContextHelpUtil
{
	private ContextHelpUtil()
	{
	}

	/**
	 * Fallback help id, used whenever no more specific activity or desktop case matches.
	 */
	private static final String REPORTS_ALLDESKTOPS_TAB = "reports.alldesktops.tab";
	
	// we use this method for task view in text area
	public static void pushContextHelpForTextAreaTaskView(TaskInstance taskInstance)
	{
  	// Report-editing tasks get activity-specific help; other tasks get order review help only on a
  	// reading desktop, and the general tab otherwise.
  	if (taskInstance.isUsedForReportEditing())
  	{
  		if (isDesktopSupportReportReading())
  		{
  			// report reading specific help contexts for reading desktops
  			addHelpForReadingDesktops(taskInstance);
  		}
  		else
  		{
  			// help contexts for non-reading desktops
  			addHelpForNonReadingDesktops(taskInstance);
  		}
  	}
  	else if (isDesktopSupportReportReading() && taskInstance.getActivityName().equals("order review"))
  	{
  		// Order review help applies only on reading desktops and only when the activity name is
  		// exactly "order review".
  		HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.textarea.orderreview");
  	}
  	else
  	{
  		HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, REPORTS_ALLDESKTOPS_TAB);  		
  	}
	}

	private static void addHelpForReadingDesktops(TaskInstance taskInstance)
	{
		// Activity names are compared exactly and are case sensitive, so any name not listed falls
		// through to the general tab help.
		if (taskInstance.getActivityName().equals("review"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.textarea.reviewtask");
		}
		else if (taskInstance.getActivityName().equals("reading"))
		{
			addHelpForReadingTask(taskInstance);
		}
		else if (taskInstance.getActivityName().equals("addendum reading"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.addendumreadingtask");
		}
		else if (taskInstance.getActivityName().equals("correction"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.verifytask");
		}
		else if (taskInstance.getActivityName().equals("report approval"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.signofftask");
		}
		else
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, REPORTS_ALLDESKTOPS_TAB);
		}
	}

	private static void addHelpForReadingTask(TaskInstance taskInstance)
	{
		// Starts as empty, so when the dictation option is missing the method matches no case and
		// gets the text-entry help.
		String reportMethod = "";
		if (OptionsManager.instance().getOptionBySubKey("dictationMethod") != null)
			reportMethod = (String)(OptionsManager.instance().getOptionBySubKey("dictationMethod").getValue());
		
		// A "Verify report" or "Verify review" activity context takes precedence over the
		// dictation method and selects the verify help.
		if ((taskInstance.getActivityContext() != null) && 
				(taskInstance.getActivityContext().getName().equals("Verify report") ||
								taskInstance.getActivityContext().getName().equals("Verify review")))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.textarea.verifytask");
		}
		else if (reportMethod.equals("text"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.report.textentry");
		}
		else if (reportMethod.equals("online"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.report.speech");
		}
		else if (reportMethod.equals("digital"))
		{
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.report.digdict");
		}
		else
		{
			// Unknown dictation methods share the text-entry help with "text".
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, 
							"diagdesktop.textarea.report.textentry");
		}
	}
	
	/**
	 * Package-visible so tests can call the non-reading branch directly.
	 */
	@VisibleForTesting
	static void addHelpForNonReadingDesktops(TaskInstance taskInstance)
	{
		// For correction and transcription, a null activity context selects the task's own help
		// id, while any context, marked as a report context, selects the feedback help.
		if (taskInstance.getActivityName().equals("correction") && taskInstance.getActivityContext() == null)
		{
			HelpContextPublisher.getInstance().
				push(HelpContextGroup.RIS_CONTEXT_GROUP, "correction.task.text.area");
		}
		else if (taskInstance.getActivityName().equals("correction")) // report context
		{
			HelpContextPublisher.getInstance().
				push(HelpContextGroup.RIS_CONTEXT_GROUP, "feedback.task.text.area");
		}
		else if (taskInstance.getActivityName().equals("transcribe dictation") &&
					taskInstance.getActivityContext() == null)
		{
			HelpContextPublisher.getInstance().
				push(HelpContextGroup.RIS_CONTEXT_GROUP, "transcription.task.text.area");
		}
		else if (taskInstance.getActivityName().equals("transcribe dictation")) // report context
		{
			HelpContextPublisher.getInstance().
				push(HelpContextGroup.RIS_CONTEXT_GROUP, "feedback.task.text.area");
		}
		else
		{
			HelpContextPublisher.getInstance().
				push(HelpContextGroup.RIS_CONTEXT_GROUP, REPORTS_ALLDESKTOPS_TAB);
		}
	}

	private static boolean isDesktopSupportReportReading()
	{
		// Only the diagnostic and technologist desktops count as report-reading desktops.
		return DesktopId.getCurrent() == DesktopId.DIAGNOSTIC_DESKTOP ||
						DesktopId.getCurrent() == DesktopId.TECHNOLOGIST_DESKTOP;
	}
}
