/*
 * Swing action that opens the patient document workspace page for one patient. When triggered, it
 * builds a "Close" action that navigates back to the page currently shown and hands it to the page
 * controller through a static setter before navigating. It then gives the patient to the new
 * page's controller and refreshes the diagnostic toolbar's patient label with that patient's data.
 * External patients are ignored.
 */
package com.renvorio.ris.client.lta.patientdocument;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.PatientLabel;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.controller.WorkspaceUtilities;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.patientdocument.controller.PatientDocumentPageController;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.CycleListDataAdapter;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticToolbarController;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Opens the patient document page for a patient.
 */
public class PatientDocumentAction extends AbstractAction {
    private static final long serialVersionUID = -2704456106025671352L;

    public static final String PATIENT_DOCUMENT_ACTION_ID = "patient.document";

    /**
     * A null patient is not rejected by actionPerformed; only an external one stops the action.
     */
    private Patient patient;
    private String actionName;
    private boolean showIcon;

    /**
     * Uses the localized title and shows the icon.
     */
    public PatientDocumentAction(final Patient patient) {
        this(patient, Messages.PatientDocumentAction_Title, true);
    }

    public PatientDocumentAction(final Patient patient, final String actionName, final boolean showIcon) {
        this.patient = patient;
        this.actionName = actionName;
        this.showIcon = showIcon;
        init();
    }

    
    /**
     * init the state of the action
     */
    public void init() {
        /*
         * Initialize action state
         */
        putValue(NAME, actionName);
        // The icon is set only when showIcon is true; the image is cast to SwingImage to obtain a
        // Java ImageIcon.
        if (showIcon)
            putValue(SMALL_ICON, ((SwingImage) IconDefaults.getImage("024_new", IconSize.SMALL)).toJavaImageIcon()); //$NON-NLS-1$
        // Stores the action id under the "identifier" key of the action's value map.
        putValue("identifier", PATIENT_DOCUMENT_ACTION_ID);
    }

    
    /**
     * Navigation to the new workspace page <br>
     * The actions of the page are set through
     * {@link PatientDocumentPageController#setFutureActions(List)}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
    	// An external patient returns here, before any navigation or label change.
    	if(patient != null && patient.isExternal()) return;

		Form parentForm = JRisPlatform.getPlatform().getDesktopForm();
		List<com.renvorio.hap.workspace.action.Action> actions = new ArrayList<com.renvorio.hap.workspace.action.Action>();
		IWorkspaceController ws = WorkspaceUtilities.getWorkspaceController(parentForm);
		ReturnToPreviousNavigationAction returnAction = new ReturnToPreviousNavigationAction(ws);
		actions.add(returnAction);	

		// The list holds only the return action here. Its target is set to the current form id
		// before navigate runs, so "Close" leads back to the page this action was triggered from.
		for (com.renvorio.hap.workspace.action.Action action : actions) {
			if (action instanceof ReturnToPreviousNavigationAction) {
				((ReturnToPreviousNavigationAction)action).setCurrentNavigationID((String) ws.currentFormId().get());
			}
		}
    	
        // Set before navigate, because the page controller's beforeShow fills its toolbar from
        // this static list.
        PatientDocumentPageController.setFutureActions(actions);
        ws.navigate(PatientDocumentPageController.NAVIGATE_ID);
        // The cast relies on navigate having made the patient document page the current
        // controller.
        PatientDocumentPageController pageCtrl = (PatientDocumentPageController) ws.getCurrentController();
        pageCtrl.setPatient(patient);
        
        PatientLabel patientLabel = DiagnosticToolbarController.getInstance(ws).getPatientLabel();
        
        CycleListData originalData = patientLabel.getCycleListData();
        CycleListData newData = CycleListDataAdapter.extractPatient(patient, null);
        // Carries over the issuer-grouped order patient ids when the label already had data;
        // otherwise the new data goes in without them.
        if (originalData != null) {
        	newData.setAllOrderPatientIdsGroupByIssuer(originalData.getAllOrderPatientIdsGroupByIssuer());
        }
    	patientLabel.setData(newData);
    }

    /**
     * Toolbar action labelled "Close" that navigates the workspace to the stored navigation id.
     * setCurrentNavigationID must be called before it fires, or navigate receives null.
     */
    public static class ReturnToPreviousNavigationAction extends LegacyAction {
		private String currentNavigationID;
		
		public ReturnToPreviousNavigationAction(IWorkspaceController controller) {
			super("Close");
			setId("ReturnToPreviousNavigationAction");
			setIconPath("331_one-page-back");
			setToolbarIconPath("2430_one-page-back-toolbar");
			init(controller);
		}

		public void setCurrentNavigationID(String currentNavigationID) {
			this.currentNavigationID = currentNavigationID;
		}

		public void actionPerformed(ActionEvent e) {
			getWorkspaceController().navigate(currentNavigationID);
		}
	}
}
