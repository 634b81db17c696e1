/*
 * Contributes an "Unsign Report Workflow" start action, registered under UNDO_SIGNOFF, through an
 * AbstractStartWorkflowActionFactory that is built with a predicate over the selected requested
 * procedures. The predicate needs four things: a reading task type allowed for the selection's
 * provider code, the unsignReport system setting switched on, a report that passes the
 * external-report check, and procedures that share one report. The factory creates an action only
 * for the MORE category inside the text area. The provider and the factory each widen their own
 * queries so that report data is loaded.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.systemsettings.options.OptionSystemSettingUtils;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartUnsignReportWorkflowAction;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.actionprovider.WorkflowActionProvider;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.client.workflow.ui.actions.AbstractStartWorkflowActionFactory;
import com.renvorio.ris.client.workflow.ui.actions.DesktopTaskChecker;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureService;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Optional;

public class UnsignReportWorkflowActionProvider extends WorkflowActionProvider {

	public UnsignReportWorkflowActionProvider() {
		// The selection is cast to requested procedures, and the first one is taken from the
		// iterator. An empty collection would therefore make next() throw before any check runs.
		super(new AbstractStartWorkflowActionFactory("Unsign Report Workflow", requestedProcedures -> { //$NON-NLS-1$
			Collection<RequestedProcedure> rps = (Collection<RequestedProcedure>) requestedProcedures;
			String providerCode = IAttachmentOwner.getProviderCodeFromList(rps);
			RequestedProcedure firstRequestedProcedure = rps.iterator().next();

			// A single procedure always passes. For three procedures spread over two reports,
			// studiesBelongToSameReport returns false, this flag becomes true, and the predicate
			// rejects the selection.
			boolean notBelongToSameReport = rps.size() != 1
					&& ! new RequestedProcedureService().studiesBelongToSameReport(new ArrayList<>(rps));

			// Looks only at the first study of the first procedure. With external reporting set
			// up, the flag is true, and the action is refused, when that study's report is missing
			// or not external. Example: external setup with an internal report gives isExternal
			// true. Without external setup the flag is always false.
			boolean isExternal = SetupDataCache.isExternalReportingSetup() && !firstRequestedProcedure.getReportStudies().isEmpty()
					&& !Optional.ofNullable(((ReportStudy) firstRequestedProcedure.getReportStudies().iterator().next()).getReport())
							.map(ReportResult::isExternal).orElse(false);

			// The desktop permission check is made against the reading activity's task type for
			// the resolved provider code.
			TaskType taskType   = TaskTypeRepository.fromActivityName("reading", providerCode); //$NON-NLS-1$

		return  DesktopTaskChecker.isTaskAllowed(taskType, providerCode)
				&& OptionSystemSettingUtils.getSystemSettingBooleanValue("unsignReport") //$NON-NLS-1$
				&& !isExternal
				&& !notBelongToSameReport ;

		}) {

			@Override
			protected Action createStartWorkflowAction(ActionDataProvider dataProvider, Collection<RequestedProcedure> requestedProcedures,
					HashMap<String, Object> variableMap, ActionContext actionContext, ActionCategory actionCategory) {
				// Only the MORE category within the text area produces an action; every other
				// category or context gets null.
				if (ActionCategory.MORE.equals(actionCategory) && actionContext.isTextArea()) {
					return new StartUnsignReportWorkflowAction(variableMap, actionContext, requestedProcedures);
				}
				return null;
			}

			@Override
			protected String getAccessControlOperation() {
				return null;
			}

            @Override
            public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo result) {
                // The factory's procedure query adds report info.
                result.addReportInfo();
            }

            @Override
            public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo result) {
                // The factory's task query reaches report info through each task's requested
                // procedures.
                result.addRequestedProcedures().addReportInfo();
            }

		},ActionIdentifier.UNDO_SIGNOFF
		);

	}

	/**
	 * The provider's own task query loads requested procedures, their report studies, each report
	 * and its original report.
	 */
	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
		titi.addRequestedProcedures()
				.addAgilityReportStudies()
				.addReport().addOriginalReport();
	}

	/**
	 * The same report studies, report and original report are loaded when the selection is
	 * requested procedures instead of tasks.
	 */
	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
		rpti.addAgilityReportStudies().addReport()
		.addOriginalReport();
	}
}
