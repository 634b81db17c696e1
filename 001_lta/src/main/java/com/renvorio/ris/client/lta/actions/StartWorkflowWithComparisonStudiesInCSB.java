/*
 * Starts a workflow with comparison studies in CSB, subclassing the matching open action. When
 * fired, it sets that display strategy on the workflow-initiation action and forwards the event.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;

import java.awt.event.ActionEvent;

public class StartWorkflowWithComparisonStudiesInCSB extends OpenWithComparisonStudiesInCSB {
	private static final long serialVersionUID = 8386297739393089320L;
	
	private static final String START_WF_WITH_COMPARISON_STUDIES_IN_CSB_ID = "workflow.start.withComparisonStudiesInCSB";
	private final InitiateWorkflowAction startWorkflowAction;

	public StartWorkflowWithComparisonStudiesInCSB(IListAreaActionDataProvider dataProvider, final InitiateWorkflowAction startWorkflowAction) {
		super(dataProvider);
		this.startWorkflowAction = startWorkflowAction;

		putValue("identifier", START_WF_WITH_COMPARISON_STUDIES_IN_CSB_ID);
	}
		
	@Override
    public void actionPerformed(ActionEvent e) {
		// The strategy is set on the delegate itself, so if the delegate is shared with sibling
		// start actions, each firing overwrites the strategy left by the previous one.
		startWorkflowAction.setDisplayStrategy(DisplayStrategy.OpenWithComparisonStudiesInCSB);			
		startWorkflowAction.actionPerformed(e);
    }		
}
