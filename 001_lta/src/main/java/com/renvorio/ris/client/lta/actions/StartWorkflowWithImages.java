/*
 * Image variant of starting a workflow: when fired, it sets the active-studies display strategy on
 * the given workflow-initiation action and forwards the event to it.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;

import java.awt.event.ActionEvent;

public class StartWorkflowWithImages extends OpenWithImagesAction {
	private static final String START_WF_WITH_IMAGES_ID = "workflow.start.withImages";
	private final InitiateWorkflowAction startWorkflowAction;

	public StartWorkflowWithImages(IListAreaActionDataProvider dataProvider, final InitiateWorkflowAction startWorkflowAction) {
		super(dataProvider);
		this.startWorkflowAction = startWorkflowAction;

		putValue("identifier", START_WF_WITH_IMAGES_ID);
	}
		
	@Override
    public void actionPerformed(ActionEvent e) {
		// Images map to OpenWithActiveStudies, the same strategy StartWithImagesAction uses.
		startWorkflowAction.setDisplayStrategy(DisplayStrategy.OpenWithActiveStudies);			
		startWorkflowAction.actionPerformed(e);
    }		
}
