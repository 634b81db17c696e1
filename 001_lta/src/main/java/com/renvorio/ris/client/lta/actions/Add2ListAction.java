/*
 * Swing action that assigns one label to objects and then refreshes the list shown for that label.
 * It targets either the data provider's current selection or a list fixed at construction. On
 * perform, tasks are replaced by their requested procedures, the label service assigns the label
 * for the session user once per object, and the label's query list is requeried in the activities
 * overview and the labels component.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.ILabelService;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("serial")
public class Add2ListAction extends ListAreaAction {

	/**
	 * The identifier is this prefix plus the label name: a label "Urgent" gives
	 * "listarea.add2LabelList_Urgent".
	 */
	public static final String ADD_2_LABEL_LIST_ACTION_ID_ = "listarea.add2LabelList_";

	private final QueryListRepresentative label;
	/**
	 * If objectsToAssignLabelsTo was provided to the ctor, the target objects are NOT obtained from the data provider.
	 */
	private List<DynamicClientModelObject> objectsToAssignLabelsTo;

	public Add2ListAction(IListAreaActionDataProvider dataProvider, QueryListRepresentative label) {
		super(dataProvider);

		putValue("identifier", ADD_2_LABEL_LIST_ACTION_ID_ + label.getLabelName());
		putValue("Name", label.getLabelName());
		putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon("2027_CustomList"));
		iconPath().set(null);

		this.label = label;

		// With a null provider the enabled state is left as the superclass set it; otherwise it
		// follows whether anything is selected.
		if (dataProvider != null) {
			setEnabled(dataProvider.objectSelected());
		}
	}

	public Add2ListAction(IListAreaActionDataProvider dataProvider, QueryListRepresentative label,
			List<DynamicClientModelObject> objectsToAssignLabelsTo) {
		this(dataProvider, label);

		this.objectsToAssignLabelsTo = objectsToAssignLabelsTo;
		// Replaces the selection-based state set by the chained constructor: any non-null list
		// enables the action, even an empty one.
		setEnabled(XBoolean.newInstance(objectsToAssignLabelsTo != null));
	}

	private static void assignLabel(QueryListRepresentative label, List<DynamicClientModelObject> objectsToAssignLabelsTo) {
		ObjectReference userRef = JRisPlatform.getPlatform().getSession().getUser().getObjectReference();
		// The label key is wrapped as a reference to a Label, and the session user is the one
		// recorded for each assignment.
		ObjectReference labelRef = new ObjectReference(TypeHelper.INSTANCE.getType(Label.class), new LongIdentity(label.getLabelKey()));

		for (DynamicClientModelObject item : objectsToAssignLabelsTo) {
			((ILabelService)JRisPlatform.getPlatform().getService(ILabelService.class)).assignLabel(userRef, labelRef, item.getObjectReference());
		}
	}

	public void actionPerformed(ActionEvent e) {
		List<DynamicClientModelObject> selectedObjects;
		// Without a fixed list, the selection is read when the action runs, not when it was built.
		if (objectsToAssignLabelsTo == null) {
			selectedObjects = getDataProvider().getSelection();
		} else {
			selectedObjects = objectsToAssignLabelsTo;
		}

		// The label is assigned to procedures, never to task objects.
		assignLabel(label, translateToStudyObjects(selectedObjects));

		// Requeried after the assignments so both views show the newly labelled objects.
		QueryList ql = ListAreaCache.getListForLabel(label);
		ActivitiesOverviewsController.getInstance().requeryCollectionList(ql);
		LabelsWorkspaceComponent.getInstance().requeryCollectionList(ql);
	}

	protected List<DynamicClientModelObject> translateToStudyObjects(List<DynamicClientModelObject> selectedObjects) {
		List<DynamicClientModelObject> selectedObjs = new ArrayList<DynamicClientModelObject>();
		// A task with two procedures adds two entries and one with none adds nothing. A procedure
		// shared by two selected tasks appears twice, so it is sent to the label service twice.
		for (DynamicClientModelObject dcmo : selectedObjects) {
			if (dcmo instanceof TaskInstance) {
				Set<RequestedProcedure> requestedProcedures = ((TaskInstance)dcmo).getRequestedProcedures();
				for (RequestedProcedure reqProc : requestedProcedures) {
					selectedObjs.add(reqProc);
				}
			} else {
				selectedObjs.add(dcmo);
			}
		}
		return selectedObjs;
	}
}
