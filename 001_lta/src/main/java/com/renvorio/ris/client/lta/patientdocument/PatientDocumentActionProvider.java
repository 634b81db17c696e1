/*
 * Supplies the patient document action for the popup and More menus, outside the text area. It
 * scans the selected requested procedures and task instances for one shared patient. An external
 * procedure, or procedures belonging to different patients, yield no action. Every other usage
 * returns null.
 */
package com.renvorio.ris.client.lta.patientdocument;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 *
 * visibility of list-popup-menu/more-menu actions are controlled by this file<br>
 *
 */
public class PatientDocumentActionProvider implements IModelObjectActionProvider {

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		// The text area context gets no actions at all.
		if(actionContext.isTextArea()) return null;
		switch (usage) {
        // POPUP falls through to MORE, so both are handled alike.
        case POPUP:
            case MORE:
			   List<DynamicClientModelObject> objects = dataProvider.getSelection();
			   Patient patient = null;
			   if(objects != null && !objects.isEmpty()){
				   for (Object obj : objects) {
					   if(obj instanceof RequestedProcedure){
						   RequestedProcedure rp = (RequestedProcedure)obj;
						   if(rp.isExternal()) return null;
						   if(patient == null){
							   patient = rp.getPatient();
						   }else if(patient != rp.getPatient()){
							   return null;
						   }
					   }else if(obj instanceof TaskInstance){
			               TaskInstance ti = (TaskInstance)obj;
			               if(!ti.getRequestedProcedures().isEmpty()){
			            	   // Only the task's first requested procedure is checked; tasks
			            	   // without procedures are skipped.
			            	   RequestedProcedure rp = (RequestedProcedure) ti.getRequestedProcedures().iterator().next();
			            	   if(rp.isExternal()) return null;
			            	   if(patient == null){
								   patient = rp.getPatient();
							   }else if(patient != rp.getPatient()){
								   return null;
							   }
			               }
			           }
				   }
			   }
			   // The patient stays null when the selection is empty or holds neither type, and the
			   // action is still offered with that null patient.
			   return getPatientDocumentActions(dataProvider, actionContext, patient);
		default:
			return null;
		}
	}

	private List<Action> getPatientDocumentActions(ActionDataProvider dataProvider, ActionContext actionContext,Patient patient) {
		return Collections.<Action>singletonList(new PatientDocumentAction(patient));
	}

	/**
	 * No extra select clauses are needed, so both hooks are empty.
	 */
	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
		
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
		
	}

}
