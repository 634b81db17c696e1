/*
 * Provides the "Correct Report Workflow" start action by configuring WorkflowActionProvider with
 * an anonymous start-workflow factory and the CORRECT_REPORT identifier. A lambda decides, from
 * the selected requested procedures, whether the workflow is available. createStartWorkflowAction
 * then limits the action to the MORE menu inside a text area. The factory and the provider both
 * add select clauses so that queries load report data for the procedures.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.systemsettings.options.OptionSystemSettingUtils;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartCorrectReportWorkflowAction;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.actionprovider.WorkflowActionProvider;
import com.renvorio.ris.client.workflow.ui.actions.AbstractStartWorkflowActionFactory;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureService;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Optional;

public class CorrectReportWorkflowActionProvider extends WorkflowActionProvider {

	public CorrectReportWorkflowActionProvider() {
		super(new AbstractStartWorkflowActionFactory("Correct Report Workflow",
				(requestedProcedures) -> {
					// The procedures must be non-empty, because the first one is taken with
					// next(), which throws on an empty collection.
					@SuppressWarnings("unchecked")
					Collection<RequestedProcedure> rps = (Collection<RequestedProcedure>) requestedProcedures;
					RequestedProcedure firstRequestedProcedure = rps.iterator().next();
					// A single procedure always counts as one report; several procedures must
					// share one report according to RequestedProcedureService.
					boolean notBelongToSameReport = rps.size() != 1 &&
							!new RequestedProcedureService().studiesBelongToSameReport(new ArrayList<>(rps));

					// Only the first procedure's first report study is inspected. The flag is true
					// when external reporting is set up, that procedure has report studies, and
					// the report is missing or not external. An external report makes it false.
					boolean isExternal = SetupDataCache.isExternalReportingSetup() && !firstRequestedProcedure.getReportStudies().isEmpty() &&
							!Optional.ofNullable(((ReportStudy) firstRequestedProcedure.getReportStudies().iterator().next()).getReport())
									.map(ReportResult::isExternal).orElse(false);

					// The workflow is available only when the "unsignReport" system setting is on,
					// the procedures share one report and the flag above is false.
					return OptionSystemSettingUtils.getSystemSettingBooleanValue("unsignReport")
							&& !notBelongToSameReport &&
							!isExternal;
				}) {

			@Override
			protected Action createStartWorkflowAction(ActionDataProvider dataProvider,
					Collection<RequestedProcedure> requestedProcedures,
					HashMap<String, Object> variableMap, ActionContext actionContext,
                    ActionCategory category) {
                // Returns null for any category other than MORE or outside a text area, so the
                // action is created only in that one place.
                if (ActionCategory.MORE != category || !actionContext.isTextArea()) {
                    return null;
                }
                return new StartCorrectReportWorkflowAction(variableMap, actionContext, requestedProcedures);
			}

			@Override
			protected String getAccessControlOperation() {
				return null;
			}

			@Override
			public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo result) {
				result.addReportInfo();
			}

			@Override
			public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo result) {
				result.addRequestedProcedures().addReportInfo();
			}
		}, ActionIdentifier.CORRECT_REPORT);
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
		// The provider-level clauses load each report study's report and that report's original
		// report, for both task queries and procedure queries.
		titi.addRequestedProcedures().addAgilityReportStudies().addReport().addOriginalReport();
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
		rpti.addAgilityReportStudies().addReport().addOriginalReport();
	}

}
