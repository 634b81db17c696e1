/*
 * Starts a workflow with comparison studies by setting that display strategy on the given
 * workflow-initiation action and forwarding the event to it; only the identifier and firing differ
 * from the inherited action.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;

import java.awt.event.ActionEvent;

public class StartWorkflowWithComparisonStudies extends OpenWithComparisonStudies {
	private static final String START_WF_WITH_COMPARISON_STUDIES_ID = "workflow.start.withComparisonStudies";
	private final InitiateWorkflowAction startWorkflowAction;

	public StartWorkflowWithComparisonStudies(IListAreaActionDataProvider dataProvider, final InitiateWorkflowAction startWorkflowAction) {
		super(dataProvider);
		this.startWorkflowAction = startWorkflowAction;

		// Put after super(), so this replaces any identifier the parent constructor stored under
		// the same key.
		putValue("identifier", START_WF_WITH_COMPARISON_STUDIES_ID);
	}
		
	@Override
    public void actionPerformed(ActionEvent e) {
		startWorkflowAction.setDisplayStrategy(DisplayStrategy.OpenWithComparisonStudies);			
		startWorkflowAction.actionPerformed(e);
    }		
}
