/*
 * List-area action that opens the given tasks with comparison studies in CSB. It differs from the
 * plain comparison-studies action only in its identifier, label, icons and the display strategy it
 * records. The enabling flag is picked once in the constructor: image-viewer availability when a
 * selection exists, else the selection flag. actionPerformed stores OpenWithComparisonStudiesInCSB
 * on SetOpenWithActionController before starting the cycle over the tasks with the current
 * auto-merge strategy.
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

public class StartWithComparisonStudiesInCSB extends ListAreaAction {
    private static final long serialVersionUID = -5619989151272556208L;
    
	private final static String START_WITH_COMPARISON_STUDIES_IN_CSB_ID = "withComparisonStudiesInCSB";

    private final List<TaskInstance> tasks;
    
    /**
     * Evaluated once per instance, so a viewer that becomes available later is not reflected here.
     */
    XBoolean imageAreaAvailable = XBoolean.newInstance(StudyImageViewerFactory.isAvailable());

    public StartWithComparisonStudiesInCSB(IListAreaActionDataProvider dataProvider, List<TaskInstance> tasks) {
        super(dataProvider);
        this.tasks = tasks;

        putValue("identifier", START_WITH_COMPARISON_STUDIES_IN_CSB_ID);
        // Bold when CSB comparison is the chosen open-with method and the viewer is available, as
        // decided by OpenWithOption.getLabel.
        putValue("Name", OpenWithOption.getLabel(TextAreaOpenWith.WithComparisonStudiesInCSB));
        putValue("SmallIcon", HapUIDefaults.getInstance().getIcon
        		(OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ICON_NAME));
        putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon
        		(OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_IN_CSB_TOOLBAR_ICON_NAME));
        
        setCondition( getCondition() );
    }

   	/**
   	 * Called from the constructor, so the choice between the two flags is made once. Example: no
   	 * selection at construction gives the selection flag, which can later turn true without
   	 * consulting viewer availability.
   	 */
   	public XBoolean getCondition() {
   		XBoolean xb =  this.getDataProvider().objectSelected();
   		if(xb.get())
   			return imageAreaAvailable;
   		return xb;
   	}

    public void actionPerformed(ActionEvent e) {
		// The preferred strategy is recorded first, so the cycle started below already sees it.
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(DisplayStrategy.OpenWithComparisonStudiesInCSB);
		
		CycleAction.performAction(e.getSource(),
                getDynamicObjectList(), ListContentType.TASKS, true, 
                CurrentOptions.getAutoMergeStrategy());
    }

	protected List<DynamicClientModelObject> getDynamicObjectList() {
		// Each call builds a new list from the tasks given at construction.
		return DynamicObjectListCreator.create(this.tasks);
	}
}
