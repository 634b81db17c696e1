/*
 * Deletes the selected conferences after a dependency check. The selection is copied into a list,
 * and the checker is told about two kinds of referencing objects: work schemas found through a
 * query path, and task instances handled by a dedicated processor. A permission check is also
 * registered, and then the checker's dialog is shown. After that, only the conferences held in the
 * shared check model's list are committed as deleted and refreshed. The popup handler picks the
 * error dialog based on whether a task instance blocked the deletion.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceTaskDependenciesCheckProcessor;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckModel;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesChecker;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckerPopupHandler;
import com.renvorio.ris.client.platform.dependencycheck.PermissionSetCheckProcessor;
import com.renvorio.ris.client.platform.dependencycheck.ReferencingObjectsInfo;
import com.renvorio.ris.client.platform.dependencycheck.UCTDependenciesChecker;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.common.model.DependenciesCheckType;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DeleteAction extends AbstractConferenceAction {

	private static final long serialVersionUID = 295696257742819504L;
	private static final ImageIcon deleteIcon = ((SwingImage)IconDefaults.getImage(
			"2019_Delete2", IconSize.SMALL)).toJavaImageIcon();
	
	public DeleteAction(ConferenceController conferenceController) {
		super(conferenceController, Messages.DeleteAction_0, deleteIcon, 
				"deleteConferences");
	}

	@Override
	public void execute() {
		// The selection is copied one element at a time into a new list, and that list is what the
		// checker receives.
		List<Conference> lists2Delete = new ArrayList<Conference>();
		Iterator<Conference> conferences2Delete = conferenceController.getModel().
			getSelectedConferences().iterator();
		while(conferences2Delete.hasNext()){
			lists2Delete.add(conferences2Delete.next());
		}
		// Both label forms are added to the type info, and its toString value is passed into the
		// work schema reference info below.
		WorkschemaTypeInfo workschemaTypeInfo = new WorkschemaTypeInfo();
		workschemaTypeInfo.addLocalisableLabel();
		workschemaTypeInfo.addLocalisedLabel();
		
		ReferencingObjectsInfo queryListInfo = new ReferencingObjectsInfo(
				WorkschemaTypeInfo.MetaData.TYPE ,
				ConferenceController.DELETECHECK_QUERY_LIST_PATH ,
				workschemaTypeInfo.toString(),
				DependenciesCheckType.ERRORWITHDETAILEDRESULT,
				com.renvorio.ris.client.lta.listarea.controller.Messages.EditWorkSchemaController_36);
		
		// Task instances get no query path or field string. They are checked by the processor
		// registered below and reported with a general rather than detailed result.
		ReferencingObjectsInfo taskInfo = new ReferencingObjectsInfo(
				RisTaskInstanceTypeInfo.MetaData.TYPE,
				null ,
				null ,
				DependenciesCheckType.ERRORWITHGENERALRESULT,
				"{0} cannot be deleted because some sessions have already started."); //$NON-NLS-1$
		
		// The same model instance is read after show returns, and its list decides which
		// conferences are actually deleted.
		ConferenceCheckModel checkModel = new ConferenceCheckModel();
		UCTDependenciesChecker<Conference> checker = 
			new UCTDependenciesChecker<Conference>(lists2Delete,
				checkModel);
		
		checker.setPopupHandler(new ConferencePopupHandler<Conference>());
		checker.registerProcessor(taskInfo, new ConferenceTaskDependenciesCheckProcessor<Conference>());
		checker.addReferencedTableInfo(queryListInfo).addReferencedTableInfo(taskInfo);
		PermissionSetCheckProcessor.newAndRegisterCheckerForBo(Conference.class, checker);
		checker.show();
		
		// The commit runs even when the model's list is empty; only the refresh below is skipped
		// in that case.
		conferenceController.getModel().commitDeleteConferences(checkModel.getSelectedNonReferencedObjects());
		
		if(!checkModel.getSelectedNonReferencedObjects().isEmpty()){
			conferenceController.refreshConferences(
					checkModel.getSelectedNonReferencedObjects(),
					ConferenceOperator.Delete);
		}
	}
	
	/**
	 * The list starts empty and is returned as is, so any elements added to it are exactly what
	 * execute commits and refreshes. Error dialogs take the medium-size icon from here.
	 */
	private class ConferenceCheckModel implements DependenciesCheckModel<Conference> {
		
		private final List<Conference> list = new ArrayList<Conference>();
		
		@Override
        public Icon getDeleteIcon() {
			return ((SwingImage)IconDefaults.getImage("585_user-group",
				IconSize.MEDIUM)).toJavaImageIcon();
        }

		@Override
        public List<Conference> getSelectedNonReferencedObjects() {
	        return list;
        }
	}
	
	/**
	 * Chooses the delete-error dialog. When a task instance blocked any conference, the dialog
	 * gets the first selected item's rendering, the model icon, the details and the extra
	 * DeleteAction_2 text.
	 */
	private class ConferencePopupHandler<Conference> extends DependenciesCheckerPopupHandler {

        protected int showErrorMultip(DependenciesChecker checker, DependenciesCheckModel model) {
    		if(isContainTaskInfoError(checker.getErrorResultMap())){
    			return HapOptionPaneWrapper.onDeleteErrorMultipSelection(
    					getItemRender().render(checker.getSelectedObjects().get(0)), 
    					model.getDeleteIcon(), checker.getDetailContent(), Messages.DeleteAction_2);
    		}
            // Without a task error, the multi-selection dialog shows only the detail content, with
            // no item text or icon.
            return HapOptionPaneWrapper.onDeleteErrorMultipSelection(null, null, checker.getDetailContent());
        }
    	
        protected int showErrorSingle(DependenciesChecker checker, DependenciesCheckModel model) {
    		if(isContainTaskInfoError(checker.getErrorResultMap())){
    			return HapOptionPaneWrapper.onDeleteErrorSingleSelection(
					getItemRender().render(checker.getSelectedObjects().get(0)), 
					model.getDeleteIcon(), checker.getDetailContent(), Messages.DeleteAction_2);
    		}
            // For a single selection without a task error, the dialog shows item text, icon and
            // details but no extra message.
            return HapOptionPaneWrapper.onDeleteErrorSingleSelection(
                            getItemRender().render(checker.getSelectedObjects().get(0)), 
                            model.getDeleteIcon(), checker.getDetailContent());
        }
    }
	
	/**
	 * Returns true as soon as any conference's error map has a key of the task instance type; an
	 * empty map gives false. For example, a conference blocked only by a work schema reference
	 * yields false.
	 */
	private Boolean isContainTaskInfoError(Map<Conference, 
			Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> map){
		Collection<Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> col = map.values();
		for(Map<ReferencingObjectsInfo, List<DynamicClientModelObject>> mapItem : col){
			Set<ReferencingObjectsInfo> set = mapItem.keySet();
			for(ReferencingObjectsInfo info : set){
				if(RisTaskInstanceTypeInfo.MetaData.TYPE.equals(info.getType()))
					return true;
			}
		}
		return false;
	}
}
