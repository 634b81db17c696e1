/*
 * Text-only variant of starting a workflow: it replaces the inherited identifier and, when fired,
 * switches a shared workflow-initiation action to the text-only display strategy before delegating
 * the event to it.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;

import java.awt.event.ActionEvent;

public class StartWorkflowTextOnly extends OpenTextOnlyAction {
	private static final String START_WF_TEXT_ONLY_ID = "workflow.start.textOnly";
	private final InitiateWorkflowAction startWorkflowAction;

	public StartWorkflowTextOnly(IListAreaActionDataProvider dataProvider, final InitiateWorkflowAction startWorkflowAction) {
		super(dataProvider);
		this.startWorkflowAction = startWorkflowAction;

		putValue("identifier", START_WF_TEXT_ONLY_ID);
	}
		
	@Override
    public void actionPerformed(ActionEvent e) {
		startWorkflowAction.setDisplayStrategy(DisplayStrategy.OpenWithTextOnly);			
		startWorkflowAction.actionPerformed(e);
    }		
}
