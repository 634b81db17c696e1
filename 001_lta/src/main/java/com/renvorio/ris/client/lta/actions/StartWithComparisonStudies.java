/*
 * List-area action that opens the given tasks together with comparison studies. It is enabled by a
 * flag chosen once at construction: the image-viewer availability flag when something is selected,
 * otherwise the selection flag itself. On activation it records OpenWithComparisonStudies as the
 * preferred display strategy on SetOpenWithActionController. It then starts cycling through the
 * tasks as task content with the current auto-merge strategy.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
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
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.awt.event.ActionEvent;
import java.util.List;

public class StartWithComparisonStudies extends ListAreaAction {
    private final static String START_WITH_COMPARISON_STUDIES_ID = "withComparisonStudies";

    private final List<TaskInstance> tasks;
    
    /**
     * Filled when the instance is created, so it holds the viewer availability of that moment.
     */
    XBoolean imageAreaAvailable = XBoolean.newInstance(StudyImageViewerFactory.isAvailable());
    
    public StartWithComparisonStudies(IListAreaActionDataProvider dataProvider, List<TaskInstance> tasks) {
        super(dataProvider);
        this.tasks = tasks;
        putValue("identifier", START_WITH_COMPARISON_STUDIES_ID);
        putValue("Name",  OpenWithOption.getLabel(TextAreaOpenWith.WithComparisonStudies));
        putValue("SmallIcon", HapUIDefaults.getInstance().getIcon(
        		OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_ICON_NAME));
        putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon(
        		OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_TOOLBAR_ICON_NAME));
        setCondition( getCondition() );
    }
    
	/**
	 * Example: with a selection and no viewer, the false availability flag is returned. With no
	 * selection, the false selection flag is returned whatever the viewer state.
	 */
	public XBoolean getCondition() {
		XBoolean xb =  this.getDataProvider().objectSelected();
		// get reads the flag's current value, so which XBoolean is handed back depends on the
		// selection at the moment of the call.
		if(xb.get())
			return imageAreaAvailable;
		return xb;
	}

	public void actionPerformed(ActionEvent e) {
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(DisplayStrategy.OpenWithComparisonStudies);

		CycleAction.performAction(e.getSource(), getDynamicObjectList(), ListContentType.TASKS, true, CurrentOptions.getAutoMergeStrategy());
    }

    protected List<DynamicClientModelObject> getDynamicObjectList() {
        // Converts the tasks kept from construction, not the current selection.
        return DynamicObjectListCreator.create(this.tasks);
    }
}
