/*
 * Swing action that starts cycling through the tasks it was given, with images shown. When fired,
 * it sets the preferred display strategy to active studies on the open-with controller. It then
 * hands the tasks, converted to dynamic objects, to the cycle action as task-list content. Its
 * condition is the data provider's object-selected state.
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

import javax.swing.Action;

public class StartWithImagesAction extends ListAreaAction {
	private static final String START_WITH_IMAGES_ID = "withImages";
	/**
	 * The list passed in is kept as the same reference and converted only when the action fires,
	 * so changes made to it before then are seen.
	 */
	private final List<TaskInstance> tasks;

	public StartWithImagesAction(IListAreaActionDataProvider dataProvider, final List<TaskInstance> tasks) {
		super(dataProvider);
		this.tasks = tasks;

		putValue("identifier", START_WITH_IMAGES_ID);
		putValue(Action.NAME, OpenWithOption.getLabel(TextAreaOpenWith.WithImages));
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2645_images-only"));
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon("2645_images-only"));

		setCondition(getDataProvider().objectSelected());
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		// The strategy is stored on the controller singleton before the cycle starts and is not
		// reset here, so it stays in effect afterwards.
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(DisplayStrategy.OpenWithActiveStudies);	
		
		// The auto-merge strategy is read at the moment of the click, not at construction.
		CycleAction.performAction(e.getSource(), getDynamicObjectList(), ListContentType.TASKS, true, CurrentOptions.getAutoMergeStrategy());
    }		
	
	protected List<DynamicClientModelObject> getDynamicObjectList() {
		return DynamicObjectListCreator.create(tasks);
	}
	
}
