/*
 * List-area action that opens the given tasks in text-only mode. It records OpenWithTextOnly as
 * the preferred display strategy on the shared SetOpenWithActionController. It then starts cycling
 * through the tasks, converted to dynamic objects, as task content with the current auto-merge
 * strategy. Its name comes from OpenWithOption, so it shows in bold when text-only is the chosen
 * open-with method and the viewer is available.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.systemsettings.core.TextAreaOpenWith;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.DynamicObjectListCreator;
import com.renvorio.ris.common.workschema.ListContentType;

import java.awt.event.ActionEvent;
import java.util.List;

public class StartTextOnlyAction extends ListAreaAction { 
	private final static String OPEN_TEXT_ONLY_ID = "textOnly";
	
	/**
	 * Kept from construction: the action opens these tasks, while the provider's selection only
	 * decides whether it is enabled.
	 */
	private final List<TaskInstance> tasks;
	
	public StartTextOnlyAction(
			IListAreaActionDataProvider dataProvider, List<TaskInstance> tasks) {
		super(dataProvider);
		this.tasks = tasks;
		putValue("identifier", OPEN_TEXT_ONLY_ID);
		// The label is computed once here, so it reflects the open-with method chosen at the time
		// this action is built.
		putValue("Name", OpenWithOption.getLabel(TextAreaOpenWith.TextOnly));
		putValue("SmallIcon", HapUIDefaults.getInstance().getIcon(OpenWithOption.OPEN_TEXT_ONLY_ICON_NAME));
		putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon(OpenWithOption.OPEN_TEXT_ONLY_TOOLBAR_ICON_NAME));
		this.setCondition(this.getDataProvider().objectSelected());
	}	
		
	public void actionPerformed(ActionEvent e) {	
		// The strategy is set before performAction is called, so it is already in place when
		// cycling starts.
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(DisplayStrategy.OpenWithTextOnly);
		
		CycleAction.performAction(e.getSource(),
				getDynamicObjectList(), ListContentType.TASKS, true, 
				CurrentOptions.getAutoMergeStrategy());		
	}

	protected List<DynamicClientModelObject> getDynamicObjectList() {
		return DynamicObjectListCreator.create(this.tasks);
	}
}
