package com.renvorio.ris.client.lta.patientdocument.controller;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoFormController;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.patientdocument.view.PatientDocumentPagePanel;
import com.renvorio.ris.client.lta.textarea.pdfattachment.event.AttachmentListRefreshEvent;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * Workspace page showing the documents of a patient.
 */
public class PatientDocumentPageController extends LegacyWorkspaceComponent implements NavigationListener{
	/**
	 * Used by PatientDocumentAction to open this page and compared in onNavigate to detect leaving
	 * it.
	 */
	public final static String NAVIGATE_ID = "patient.document.page";
    protected PatientDocumentPagePanel component;

    private WhatDoYouWantToDoFormController controller;
    private static final String helpContextID = "pdf.image.attachments.detail";

    /**
     * Stays empty until a navigation event with a source page arrives.
     */
    private String fromId = "";

    /**
     * Constructor for the PageController
     */
    public PatientDocumentPageController() {
        super(NAVIGATE_ID);
        registerNavigationListener();
        AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
    }

    /**
     * Records the identifier of the page navigated from.
     *
     */
    private void registerNavigationListener() {
        // The listener sees every desktop navigation, not only those touching this page, so fromId
        // holds the source of the latest navigation.
        DesktopController.getInstance().addListener(new NavigationListener() {
            public void onNavigate(NavigationEvent event) {
            	if (event.getFrom() != null) {
            		fromId = event.getFrom().getKey().getIdentifier();
            	}
            }
        });
    }

    /**
     * Returns the Navigation ID for the one from where you came
     *
     * @return String navigation ID
     */
    public String getFromId() {
        return fromId;
    }

    /**
     * Static and shared by all instances; setFutureActions replaces the contents and getActions
     * returns this list itself.
     */
    private static final List<Action> actions = new ArrayList<>();
    private Patient patient;

    /**
     * get the patient has been selected in this page.
     *
     * @return Patient
     */
    public Patient getPatient() {
        return patient;
    }

    /**
     *
     * set the patient selected.
     *
     * @param patient
     *        Patient
     */
    public void setPatient(Patient patient) {
        // The patient is kept even before the view exists, because buildView uses it when the
        // panel is first created.
        this.patient = patient;
        if (component != null) {
            component.setPatient(this.patient);
        }
    }

    /**
     * This method is called from the PatientDocumentAction in order to set the Action that deal with navigation actions
     * across this page.
     *
     * @param acts
     *        List(Action) actions
     */
    public static void setFutureActions(List<Action> acts) {
        // Cleared first so actions from an earlier opening do not pile up on the toolbar.
        actions.clear();
        actions.addAll(acts);
    }

    /**
     * Returns the navigation actions for applications components involved in this page.
     *
     * @return List(Action) the navigation actions for the involved applications components of this page
     */
    public static List<Action> getActions() {
        return actions;
    }

    /**
     * Before this page becomes visible, this method hides the left pane and it sets the Actions
     * that provide navigation among the involved components of this page.
     *
     * @param properties
     *        properties
     */
    @Override
    public void beforeShow(Properties properties) {
    	// The toolbar is cleared and refilled on every show so it matches the latest
    	// setFutureActions call; controller is only set once createForm has run.
    	controller.getActionToolbarController().clear();
        // Add the navigation actions to the toolbar
        for (Action action : actions) {
            controller.getActionToolbarController().addRight(action);
        }

        // Deactivate left pane if any
        if (getLegacyWorkspace() != null) {
        	getLegacyWorkspace().setLeftPaneVisible(false);
        } else if (getWorkspaceController() != null) {
        	getWorkspaceController().setLeftPaneVisible(false);
        }

        // Pushed on every show and rolled back in beforeHide only while it is still the current
        // context, so a context pushed later by another page is left in place.
        HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, helpContextID);
    }

    @Override
    public void beforeHide() {
        super.beforeHide();
        if (helpContextID.equals(HelpContextPublisher.getInstance().getContext(HelpContextGroup.RIS_CONTEXT_GROUP))) {
            HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
        }
    }

    /**
     * build and return a new instance of the Form associated to the home component of this workspace.
     *
     * @param context
     *            Context.
     * @param parentForm
     *            Form.
     *
     * @return Form the new interface widget instance.
     */
    @Override
    protected Form createForm(Context context, Form parentForm) throws Exception {
        controller = new WhatDoYouWantToDoFormController();
        Form result = controller.buildForm(context, parentForm);
        // The page panel is wrapped as the main form of the toolbar form; that toolbar form is the
        // one set and returned.
        WrapperForm<JPanel> wrapper = new WrapperForm<>(getView(), parentForm,
                parentForm.getContext(), true);
        controller.setMainForm(wrapper, this);
        setForm(result);
        return result;
    }

    /**
     * Builds and returns the new instance of associated GUI panel
     *
     * @return PatientDocumentPagePanel the GUI panel of this PagePanel
     */
    @Override
    public PatientDocumentPagePanel getView() {
        if (component == null) {
            component = buildView();
        }
        return component;
    }

    @Subscriber(AttachmentListRefreshEvent.class)
    public void refresh(AttachmentListRefreshEvent event) {
        // Refreshes the listed item for the updated attachment in the page panel built by getView.
        if (component != null) {
            component.refreshItem(event.getAttachment());
        }
    }

    /**
     * This method is called when building the View for the first time.
     *
     * @return PatientDocumentPagePanel GUI panel
     */
    private PatientDocumentPagePanel buildView() {
        PatientDocumentPagePanel ret = new PatientDocumentPagePanel(patient);
        return ret;
    }

    /**
     * Special method.
     *
     * <p>
     * Invoked when switching from the PatientDocumentPage it calls beforeHide();
     * </p>
     *
     * @param event
     *          NavigationEvent when on the page
     */
    @Override
    public void onNavigate(NavigationEvent event) {
		WorkspaceComponent toWc = event.getTo();
		WorkspaceComponent fromWc = event.getFrom();
		// beforeHide runs only when navigating from this page to a different one; events missing
		// either end are ignored.
		if (toWc != null && fromWc != null && !toWc.getKey().getIdentifier().equals(NAVIGATE_ID) && fromWc.getKey().getIdentifier().equals(NAVIGATE_ID)) {
			beforeHide();
		}
	}

}
