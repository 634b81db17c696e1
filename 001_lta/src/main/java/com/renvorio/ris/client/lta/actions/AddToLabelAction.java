package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.labels.AddLabelsUtil;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * List-area action that opens the label dialog for the selected studies, or for an explicit list
 * of objects.
 */
public class AddToLabelAction extends ListAreaAction {
	public static final String ADD_TO_ACTION_ID = "addToLabel";
	
	private List<DynamicClientModelObject> objectsToAssignLabelsTo;
	
	public AddToLabelAction(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);

		putValue("identifier", ADD_TO_ACTION_ID);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2619_tag"));
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon("2619_tag", IconSize.MEDIUM));
		
		// Without a data provider the name and enabled state stay unset here.
		if (dataProvider != null) {
			setName(dataProvider.getSelection());
			setEnabled(dataProvider.objectSelected());
		}
	}

    /**
     * @param dataProvider            needed for <code>actionPerformed</code> to work as <code>ActionListener</code>
     * @param objectsToAssignLabelsTo list of objects to assign labels to
     */
    public AddToLabelAction(IListAreaActionDataProvider dataProvider,
                            List<DynamicClientModelObject> objectsToAssignLabelsTo) {
        this(dataProvider);
        this.objectsToAssignLabelsTo = objectsToAssignLabelsTo;
        
        // Replaces the name and enabled state derived from the provider; the action is enabled
        // only when a list was passed.
        setName(objectsToAssignLabelsTo);
        setEnabled(XBoolean.newInstance(objectsToAssignLabelsTo != null));
    }


    private void setName(List<DynamicClientModelObject> selection) {
		// Plural wording is used once the objects span more than one unique study.
		if (AddLabelsUtil.getUniqueStudiesCount(selection) > 1 )
			putValue(Action.NAME, Messages.AddLabelsListAction_0);
		else
			putValue(Action.NAME,Messages.LabelsListAction_0);
	}

	public void actionPerformed(final ActionEvent e) {
        final List<DynamicClientModelObject> selection;
        // A list passed at construction takes precedence over the provider's selection.
        if (objectsToAssignLabelsTo == null) {
            selection = getDataProvider().getSelection();
        } else {
        	selection = objectsToAssignLabelsTo;
		}
        // special handling of tasks
        final List<TaskInstance> tasks = AddLabelsUtil.getTasks(selection);
        final List<RequestedProcedure> studies = AddLabelsUtil.getAllStudies(selection);
        // Nothing is shown if the selection resolves to no studies. When tasks are present the
        // dialog gets the tasks with all studies, directly selected ones included, and its last
        // flag is true only if no selected task spans several studies.
        if(!studies.isEmpty()) {
			if (tasks.isEmpty()) {
				AddLabelsUtil.showDialogForProcedures(studies, Collections.emptyList(), true);
			} else {
				final List<TaskInstance> multiTasks = AddLabelsUtil.getMultiStudyTasks(selection);
				AddLabelsUtil.showDialogForTasksAndStudies(tasks, studies, Collections.emptyList(), multiTasks.isEmpty());
			}
		}
	}

}
