/*
 * Offers a single "Remove Report" action for a task in the text area's "more" menu. The action
 * appears only when every condition in isValid holds. Subclasses decide which task activity
 * qualifies and which ignore-task command the action runs. The shared ActionProviderUtil singleton
 * supplies the category, area and permission checks.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.ActiveStudiesAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.ReportAdapter;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReportRemoveAction;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.command.IgnoreTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.Action;

public abstract class AbstractRemoveReportActionProvider implements IModelObjectActionProvider {

	/**
	 * Stateless shared singleton, so all subclasses use the same instance.
	 */
	protected static final ActionProviderUtil HELPER = ActionProviderUtil.getInstance();
	
	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory category) {
		if(!isValid(actionContext, category, dataProvider)) {
			return Collections.emptyList();
		}
		// Safe to cast only because isValid has already passed, and its first check confirms the
		// selection is one task.
		TaskInstance taskInstance = (TaskInstance)dataProvider.getSelection().get(0);
		IgnoreTaskCommand command = createCommand(taskInstance);
		return Collections.singletonList(ActionUtilities.convertToSwingAction(new ReportRemoveAction(Messages.Remove_Report,"2019_Delete2" ,"reportRemove" , command)));
	}
	
	private boolean isValid(ActionContext actionContext, ActionCategory category, ActionDataProvider dataProvider) {
		// The && order matters: isSingleActivityTask runs first and stops evaluation unless the
		// selection is a single TaskInstance. That guard protects the casts of get(0) in the later
		// checks.
		return isSingleActivityTask(dataProvider)
				&& HELPER.isMoreTaskAction(category)
				&& HELPER.isTextArea(actionContext)
				&& isNotExternalReportResult((TaskInstance)dataProvider.getSelection().get(0))
				&& isNotDeletingAddendumReport()
				&& HELPER.canPerformAction(HELPER.Builder()
						.selection((DynamicClientModelObject)dataProvider.getSelection().get(0))
						.actionContext(actionContext)
						.actionIdentifier(ActionIdentifier.REMOVE_REPORT));
	}
	
	// will "Remove Report" option appear?
	private boolean isNotDeletingAddendumReport(){
		// No loaded item gives true. A loaded item with no report, or a report with no addenda,
		// makes the filter empty and also gives true. A report with, for example, two addenda
		// gives whatever the license check returns.
		return Optional.ofNullable(
				CurrentLoadedItemModel.getInstance().getLoadedItem()).filter(loadedItem -> {
				
			ActiveStudiesAdapter activeStudiesAdapter = new ActiveStudiesAdapter(loadedItem);
			ReportAdapter reportAdapter = new ReportAdapter(loadedItem, activeStudiesAdapter.getActiveStudies());
			
			// check if the current study has addendum
			ReportResult mainReport = reportAdapter.getReport();
			return mainReport != null && mainReport.getAddenda() != null && (mainReport.getAddenda().getSize() > 0);
		})
		.map(hasAddendum -> LicensingPlatform.getPlatform().canObtainLicense("AGILITY_FLD_WIP")).orElse(true);
		// enable "Remove Report" if :
		//     the study has no addendum
		//     the study has addendum, and fld license enabled
	}

	private boolean isNotExternalReportResult(TaskInstance taskInstance){
		// Gives false as soon as any report of any requested procedure is external and either
		// lacks an ASCII section or external reporting is set up. Null requested procedures give
		// true.
		return !Optional.ofNullable(taskInstance.getRequestedProcedures())
				.map(rps->rps.stream()
						.flatMap(rp->rp.getReportStudies().stream())
						.map(ReportStudy::getReport)
						.anyMatch(rr->rr.isExternal()
								&& (!rr.containsASCIISection() || SetupDataCache.isExternalReportingSetup())
						))
				.orElse(false);
	}

	/**
	 * Must return false unless the selection is exactly one TaskInstance, because getActions and
	 * isValid cast its first element.
	 */
	protected abstract boolean isSingleActivityTask(ActionDataProvider dataProvider);

	protected abstract IgnoreTaskCommand createCommand(TaskInstance taskInstance);

}
