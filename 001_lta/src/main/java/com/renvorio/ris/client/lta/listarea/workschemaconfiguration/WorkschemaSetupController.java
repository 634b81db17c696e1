package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.platform.ao.IAoRefresher;
import com.renvorio.ris.client.platform.help.HelpContextGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

/**
 * Workspace component that hosts the workschema configuration wizard and
 * delegates its actions to it.
 */
public class WorkschemaSetupController extends LegacyWorkspaceComponent implements PropertyChangeListener{

 
	public static final String NAVIGATE_ID = "workschema.configuration";
	private WorkschemaConfigurationWizard wizardController = null;
    /**
     * Set while canHide is running, so that a nested canHide call does not ask the wizard again.
     */
    private boolean inCanHide = false;
    

	/**
	 * Constructor of this class. Sets the Navigate ID and attaches
	 * a property listener to the visible property to clean up the label cache when it is dismissed.
	 */
	public WorkschemaSetupController() {
		super(NAVIGATE_ID);
		// Listens to the "visible" property of the key. propertyChange clears the label cache when
		// it turns false.
		this.getKey().addPropertyChangeListener("visible", this);
	}
    
	/**
	 * Null until createForm runs, and null again after onClose.
	 */
	public WorkschemaConfigurationWizard getWizardController() {
		return wizardController;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent#createForm(com.renvorio.hap.base.datadriven.Context, com.renvorio.hap.ui.components.Form)
	 * 
	 * <p>
	 * Creates and initialises the wizard on first use and returns its form.
	 */
	protected Form createForm(Context context, Form parentForm) throws Exception {
		// The wizard is created and initialised only once and then reused. After onClose sets it
		// to null, the next createForm builds a new wizard.
		if (wizardController == null){
			wizardController = new WorkschemaConfigurationWizard();
			wizardController.initialize(getWorkspaceController());
			wizardController.createForm(context, parentForm);
		}
		return wizardController.getForm();
	}
	
	/**
	* Re-displays the query list editor of the wizard based on the model 
	* contents.
	*/
    public void redisplay(){
    	// This and the other delegating methods below use wizardController without a null check.
    	// They expect createForm to have run and onClose not to have run since.
    	wizardController.getQuerylistEditController().display(wizardController.getModel());
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent#onClose()
	 * <p>
	 * Closes and releases the wizard and clears the label cache.
	 */
	@Override
	public boolean onClose(){
		if (wizardController != null) {
			wizardController.onClose();
			// Cleared so that a later createForm builds a new wizard instead of reusing the closed
			// one.
			wizardController = null;
		}
		//clean up my labels registration
		ListAreaCache.clearMyLabels();
		
		return super.onClose();
	}

	/*
	 * Clears the label cache when the component becomes invisible.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Only an explicit FALSE clears the labels. True, null and other values are ignored.
		if (Boolean.FALSE.equals(evt.getNewValue())) {
			ListAreaCache.clearMyLabels();
		}
	}

    /* (non-Javadoc)
     * @see com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent#canHide()
     * <p>
     * Delegates to the wizard controller if it exists.
     * <p>
     * A call made while a previous call is still running returns true
     * instead of asking the wizard again, to protect against recursive calls.
     */
    public boolean canHide() {
        boolean canWizardHide = true;
        // A nested call sees the flag set, skips the wizard and returns the default true.
        if (!inCanHide) {

            inCanHide = true;

            try {
                if (wizardController != null) {
                    canWizardHide = wizardController.canHide();
                } else {
                    canWizardHide = true;
                }
            } finally {
                inCanHide = false;
            }
        }
        
        return canWizardHide;
    }

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent#beforeHide()
	 */
    @Override
    public void beforeHide() {
        if (wizardController != null) {
        	wizardController.beforeHide();
        }
        super.beforeHide();
    }
    
    /*
     * (non-Javadoc)
     * @see com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent#beforeShow(java.util.Properties)
     */
    public void beforeShow(Properties p) {
        if (wizardController != null) {
        	wizardController.beforeShow(p);
        }
    }

    /*
	 * Delegates saving a newly created query list to the wizard.
     */
    public void saveNewQueryList(Workschema workSchema, QueryList newlist, String currentQueryPanel){
    	wizardController.saveNewQueryList(workSchema, newlist, currentQueryPanel);
    }
    
    public void saveNewConference(Workschema workSchema, QueryList newlist, String currentQueryPanel){
    	wizardController.saveNewConference(workSchema, newlist, currentQueryPanel);
    }
    
    /*
     * Delegates editing a single query list of the workschema to the wizard.
     */
    public void editQueryList(Workschema workSchema, QueryList newlist){
    	wizardController.editQueryList(workSchema, newlist);
    }
    
	/*
	 * Pushes the help context and delegates editing the workschema to the wizard.
	 */
    public void editWorkschema(Workschema workSchema){
    	// The help context is pushed before the wizard opens the edit, so help requested while
    	// editing refers to workschema editing.
    	HelpContextPublisher.getInstance().push(
    					HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.listarea.activities.edit");
    	
    	wizardController.editWorkschema(workSchema);
    }
    
	/**
	 * Delegates the selection of workschemas to the wizard.
	 */
    public void selectWorkschemas(){
    	wizardController.selectWorkschemas();
    }
    
	/**
	 * Register the todolist to update the controller list when the selected
	 * workschema is modified outside of the todo list (in the workschema configuration
	 * wizard for example).
	 * 
	 * @param aoRefresher the todolist to register
	 */
	public void registerAoRefresher(IAoRefresher aoRefresher){
		wizardController.registerAoRefresher(aoRefresher);
	}
	
	/**
	 * Register the todolist to update the controller list when no
	 * workschema is selected.
	 * 
	 * @param aoRefresherWithNoSel the todolist to register
	 */
	public void registerAoRefresherWithNoSel(IAoRefresher aoRefresherWithNoSel) {
		// Used when no workschema is selected, next to the refresher registered for a selected
		// workschema.
		wizardController.registerAoRefresherWithNoSel(aoRefresherWithNoSel);
	}
}
