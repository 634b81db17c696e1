/*
 * Shows a patient's attachments in a quick-search table on the left of a split pane and the
 * selected attachment's detail on the right, with add, edit and delete buttons below the table.
 * The constructor's order matters: initComponents builds the widgets, initExtraComponents wires
 * the search screen and creates the patient criteria, setPatient fills that criteria and runs a
 * search over all three attachment levels, and only then is the split pane wrapped in a wait
 * layer. A table selection flows through selectAttachment, displayDocument and refreshRightPanel
 * to swap the right-hand view. newAttachmentId is shared between searchAndSelect, which sets it,
 * and searchFinished, which reselects that row and resets it to -1. Deletion runs a permission
 * check and the delete itself in background workers, confirming with the user on the event thread
 * in between.
 */
package com.renvorio.ris.client.lta.patientdocument.view;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.TooManyResultsStatusController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.systemsettings.options.OptionSystemSettingUtils;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.attachments.accesscontrol.AttachmentAccessControlUtil;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureAttachment;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequestAttachment;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.lta.patientdocument.Messages;
import com.renvorio.ris.client.lta.patientdocument.controller.PatientDocumentDetailController;
import com.renvorio.ris.client.lta.patientdocument.model.PatientDocumentDetailModel;
import com.renvorio.ris.client.lta.textarea.docks.dockables.WaitLayerUI;
import com.renvorio.ris.client.lta.textarea.pdfattachment.controller.ViewPdfImageAttachmentExtController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.client.searchtable.SearchIntegration;
import com.renvorio.ris.client.viewfile.common.RotateCache;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.jxlayer.JXLayer;

/**
 * Implements SearchListener so that searchFinished can reselect a just-saved attachment; the panel
 * registers itself with the controller in initExtraComponents.
 */
public class PatientDocumentPagePanel extends JPanel implements SearchListener{
	/**
	 * Name given to the placeholder viewer controller built in getDummyPatientDocumentDetailPanel.
	 */
	private static final String DUMMY_PATIENT_DOCUMENT_DETAIL = "dummy_patientDocument_Detail";
	/**
	 * The three level codes are matched against ClinicalObject codes for display names and
	 * together form the attachment-level filter value in clearAndSearchWithAllLevel.
	 */
	private static final String ATTACHMENT_LEVEL_PATIENT = "PATIENT";
	private static final String ATTACHMENT_LEVEL_ORDER = "SERVICEREQUEST";
	private static final String ATTACHMENT_LEVEL_STUDY = "REQUESTEDPROCEDURE";
	
	protected Patient patient ;
	
	/**
	 * Primary key to reselect after the next finished search; -1 means no reselect is pending.
	 */
	private long newAttachmentId = -1;
	SearchScreenView searchScreenView = null;
	SearchScreenController controller = null;
	/**
	 * Null whenever no real attachment is shown; displayDocument compares against it to avoid
	 * rebuilding the view for the same attachment.
	 */
	PatientDocumentDetailController detailController = null;
	/**
	 * Built lazily on first use and reused afterwards, so the placeholder viewer is created once
	 * per panel.
	 */
	PatientDocumentDetailPanel dummyPatientDocumentDetailPanel = null;
	
	 ViewPdfImageAttachmentExtController dummyViewAttachmentController = null;
			
	//Created once, only its value is changed per patient.
	Criteria patientPkCriteria = null;
	
	 /**
	  * Field initialisers run before the constructor body, so both permissions are read once and
	  * fixed for the panel's lifetime; setButtonStatus combines them with the selection state.
	  */
	 boolean isAddEditPDFAllowed = AttachmentAccessControlUtil.canAddPatientLevelAttachment();
	 boolean isDeletePDFAllowed = AttachmentAccessControlUtil.canDeletePatientLevelAttachment();
	
    /**
     * lockLayer wraps the split pane; layerUI shows the wait overlay during a delete and is
     * exposed through getLayerUI.
     */
    JXLayer lockLayer;  
    WaitLayerUI layerUI; 
	/**
	 * Constructor
	 * 
	 * @param patient
	 */
	public PatientDocumentPagePanel(Patient patient) {
		// Must run first: initExtraComponents adds to searchPanel, and setPatient enables buttons,
		// and both are created here.
		initComponents();
		this.setName("pnlPatientDocumentPage"); // NOI18N
		// Must run before setPatient, which dereferences patientPkCriteria; the criteria is
		// created here, and without it a non-null patient would cause a NullPointerException.
		initExtraComponents();
		// Triggers the first search, so the table starts filling before the wait layer exists.
		setPatient(patient);	
		
	    layerUI = new WaitLayerUI(); 
	    lockLayer  = new JXLayer( documentSplitPane , layerUI );  

	    // The cast holds because initComponents gave this panel a BorderLayout.
	    BorderLayout bl = (BorderLayout) this.getLayout();
	    
	    //replace the split pane in the center with the wait layer wrapping it.
	    if(bl.getLayoutComponent(BorderLayout.CENTER) != null){
	    	this.remove(bl.getLayoutComponent(BorderLayout.CENTER));	
	    }
	    this.add( lockLayer, BorderLayout.CENTER);  
	}

	/**
	 * Set Patient
	 * 
	 * @param patient
	 */
	public void setPatient(Patient patient) {
		// A null patient is stored, but the criteria, buttons and table are left untouched and no
		// search runs.
		this.patient = patient;
		
		

		if (this.patient != null) {
			// The same Criteria object was handed to the controller as additional criteria, so
			// changing its value changes the patient filter of later searches.
			patientPkCriteria.setValue(this.patient.getPrimaryKey());
			// Nothing is selected yet: edit and delete are disabled, while add follows only the
			// permission.
			setButtonStatus(false);
			//always do whole search at the beginning
			clearAndSearchWithAllLevel();
		}
		
	}

	/**
	 * Initialize extra components
	 */
	private void initExtraComponents(){		
		
		// The search integration supplies the controller and the view that the rest of this method
		// configures.
		SearchIntegration search = new SearchIntegration("searchPatientDocuments"); //NON-NLS
		
		controller = search.getSearchScreenController();
		searchScreenView = (SearchScreenView) controller.getView();
		searchScreenView.setName("patientDocumentSearchScreen"); //NON-NLS
		
		
		// patient document search have only quick search
		searchScreenView.getBtnAdvanced().setEnabled(false);
		searchScreenView.getBtnAdvanced().setVisible(false);
		controller.getModel().setAllowAdvancedFilterLayout(false);
	
		
		JPanel viewPanel= new JPanel(new BorderLayout());
		viewPanel.add(searchScreenView, BorderLayout.CENTER);
		
		
		// Patient filter built as "patientPk IS value", starting with an empty value until
		// setPatient supplies the key.
		patientPkCriteria =  new Criteria();
		Filter filter0 = new Filter();
		filter0.setProperty("param", "patientPk"); //NON-NLS
		patientPkCriteria.setFilter(filter0);
		patientPkCriteria.setOperator(Operator.DefaultOperator.IS.createOperator());
		patientPkCriteria.setValue("");
		
		List <Criteria> criterias = new ArrayList<Criteria> ();
		criterias.add(patientPkCriteria);
		// The list keeps a reference to patientPkCriteria, which is why setPatient only needs to
		// update its value.
		controller.setAdditionalCriterias(criterias);
		// Single selection means selectedItems.get(0) in select, edit and delete always refers to
		// the one selected row.
		controller.getTableController().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Result cap comes from the "maximumListCount" system setting; intValue narrows the long
		// to an int.
		controller.getQueryController().getModel().getQueryDefinition().setMaxResults(OptionSystemSettingUtils.getSystemSettingLongValue("maximumListCount").intValue()); //NON-NLS
		
		// Only the too-many-results status controller gets the refine-your-search text; other
		// status controllers keep their messages.
		for (StatusController c : controller.getStatusBarController().getStatusControllers()) {
			if (c instanceof TooManyResultsStatusController) {
				((TooManyResultsStatusController)c).setMessage(Messages.RefineYourSearch);
			}
		}
		
		((JScrollPane)searchScreenView.getFilterView()).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		// Every selection change, including one that empties the selection, goes to
		// selectAttachment.
		controller.getTableController().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				selectAttachment();
			}			
		});
		
		// Registers for searchFinished callbacks, which drive the reselect after searchAndSelect.
		controller.addSearchListener(this);
		
		// Clear and Search both reset the detail view and disable edit and delete, because the
		// table contents are about to change.
		searchScreenView.getBtnClear().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e){

              clearTableSelection();
           
            }

    });
		searchScreenView.getBtnSearch().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e){

              clearTableSelection();

            }

    });
		searchPanel.add(viewPanel,BorderLayout.CENTER);
	}

	/**
	 * Puts the panel back into the nothing-selected state shared by Clear, Search, a new patient
	 * and an empty selection.
	 */
	private void clearTableSelection() {
		
		setButtonStatus(false);
		
		//Show the dummy detail panel so the current attachment view is released
		refreshRightPanel(getDummyPatientDocumentDetailPanel());
		// Dropping the controller forces displayDocument to build a new view even if the same
		// attachment is selected again.
		detailController = null;
		
	}

	/**
	 * Returns one shared placeholder panel holding a viewer built from an empty
	 * AttachmentDefinition; later calls return the same instance.
	 */
	private PatientDocumentDetailPanel getDummyPatientDocumentDetailPanel() {
		if(dummyPatientDocumentDetailPanel == null){
			dummyPatientDocumentDetailPanel = new PatientDocumentDetailPanel();
							
   		 dummyViewAttachmentController = 
			new ViewPdfImageAttachmentExtController(DUMMY_PATIENT_DOCUMENT_DETAIL, new AttachmentDefinition(), null, true, true, null, false); 
   		
			dummyViewAttachmentController.setCacheName(RotateCache.PATIENT_DOCUMENT_SEARCH);
   	
   	 	JPanel viewAttachmentPanel = dummyViewAttachmentController.getComponent(); 
   		dummyPatientDocumentDetailPanel.add(viewAttachmentPanel,BorderLayout.CENTER);	
   		dummyPatientDocumentDetailPanel.repaint(); 
		}
		return dummyPatientDocumentDetailPanel;
	}

	
	
	
	/**
	 * Search again and select the saved attachment once the search has finished.
	 * @param savedAttachment
	 */
	public void searchAndSelect(Object savedAttachment) {		

		// The argument must be a LongIdentity, or the cast throws; the key is stored before
		// searching so searchFinished can find the row.
		newAttachmentId = ((LongIdentity)savedAttachment).getPrimaryKey();
		controller.search();

	}


	/**
	 * Control Add/Delete/Edit button status
	 * @param enabled
	 */
	private void setButtonStatus(boolean enabled) {
		
		// Add depends only on permission; edit and delete need both the flag and their permission,
		// for example enabled true with isDeletePDFAllowed false leaves delete disabled.
		addDocumentBtn.setEnabled(isAddEditPDFAllowed );
		editDocumentBtn.setEnabled(enabled &&isAddEditPDFAllowed );
		delDocumentBtn.setEnabled(enabled && isDeletePDFAllowed );
	}

	private void addDocumentBtnActionPerformed(ActionEvent e) {


		// The dialog is modal and parented to the platform frame, so setVisible(true) blocks until
		// it is closed.
		JDialog addDialog = new JDialog(JRisPlatform.getPlatform().getParentFrame());
		addDialog.setName("patientDocumentAddDocDialog");
		addDialog.setModal(true);
		addDialog.setTitle(Messages.patientDocumentAddDocTitle);
		
		PatientDocumentAddDocPanel addPanel = new PatientDocumentAddDocPanel(addDialog, patient);
		addDialog.setContentPane(addPanel);
		addDialog.pack();
		addDialog.setResizable(false);
		
		addDialog.setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame());
		addDialog.setVisible(true);
	}

	private void editDocumentBtnActionPerformed(ActionEvent e) {
		
		JDialog editDialog = new JDialog(JRisPlatform.getPlatform().getParentFrame());
		editDialog.setName("patientDocumentEditDocDialog");
		editDialog.setModal(true);
		editDialog.setTitle(Messages.patientDocumentEditDocTitle);
		
		// Assumes a selected row; the edit button is only enabled after selectAttachment found a
		// patient-level attachment.
		List selectedObjects = controller.getTableController().getSelectedItems();
		
		Attachment att = (Attachment)selectedObjects.get(0);
		
		PatientDocumentEditDocPanel editPanel = new PatientDocumentEditDocPanel(editDialog, patient, att);
		editDialog.setContentPane(editPanel);
		editDialog.pack();
		editDialog.setResizable(false);
		editDialog.setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame());
		editDialog.setVisible(true);
		
	}
	
	private void clearAndSearchWithAllLevel(){
		// Clearing first resets the quick filter, then the attachment-level criteria is set to all
		// three levels before searching.
		controller.clear();
		
		FilterController filterController = controller.getFilterController();
		// The search definition must provide an "attachmentLevel" filter; otherwise criteria is
		// null and setValue throws.
		Criteria criteria= filterController.getCriteriaForFilter("attachmentLevel"); //NON-NLS

		ArrayList<SdoListProvider.ListEntry> values = new ArrayList<SdoListProvider.ListEntry>();

		values.add(new SdoListProvider.ListEntry(ATTACHMENT_LEVEL_PATIENT, getLocalisedName(ATTACHMENT_LEVEL_PATIENT)));
		values.add(new SdoListProvider.ListEntry(ATTACHMENT_LEVEL_ORDER, getLocalisedName(ATTACHMENT_LEVEL_ORDER)));
		values.add(new SdoListProvider.ListEntry(ATTACHMENT_LEVEL_STUDY, getLocalisedName(ATTACHMENT_LEVEL_STUDY)));

		criteria.setValue(values);
		
		controller.search();
		// Called after search so that edit and delete stay disabled and the placeholder view is
		// shown while the results load.
		clearTableSelection();
	}
	
	/**
	 * Scans the cached clinical objects linearly and returns the first matching entry that has a
	 * localised name; entries with a null code are skipped, and an empty string is returned if no
	 * match has a name.
	 */
	private String getLocalisedName(String clinicalObjectCode)
	{
		List<ClinicalObject> clinicalObjs = ReferenceDataCache.getClinicalObjects();

		for(ClinicalObject obj : clinicalObjs)
		{
			if(obj.getCode() != null && obj.getCode().equals(clinicalObjectCode))
			{
				LocalisedName localisedName = obj.getLocalisedName();
				if(localisedName != null)
				{
					return localisedName.getName();
				}
			}
		}
		return ""; //NON-NLS
	}
	
	@SuppressWarnings("unchecked")
	private void selectAttachment(){
		// Zero selected rows means the selection was cleared, for example by a new search, so the
		// panel resets.
		if (controller.getTableController().getTable().getSelectedRows().length == 0) {
			clearTableSelection();
		} else {
			List selectedObjects = controller.getTableController().getSelectedItems();

			Attachment attachment = (Attachment)selectedObjects.get(0);
			
			// Order-level and study-level attachments can be viewed but not edited or deleted
			// here; any other attachment enables the buttons subject to permissions.
			if(attachment instanceof ServiceRequestAttachment ||  attachment instanceof RequestedProcedureAttachment){
				setButtonStatus(false);
			}else{
				setButtonStatus(true);
			}
			
			displayDocument(attachment);
		}
	}

	

	private void displayDocument(Attachment attachment){

		// A model is built every time so its identifier can be compared with the one currently
		// shown.
		PatientDocumentDetailModel detailModel = new PatientDocumentDetailModel(attachment, patient);
			
	
		// keep the current detail view when the same attachment is displayed again
		if(detailController != null && detailController.getModel().getIdentifier().equals(detailModel.getIdentifier())){
			
		}else{							
			// Reached when nothing is shown or the identifier differs; the view is placed in the
			// right pane before display fills it.
			detailController = new PatientDocumentDetailController(detailModel);
			
			refreshRightPanel(detailController.getView());			

			detailController.display();
		}

	}
	
	/*rPanel could be given dummy detail panel to clear the viewAttachment panel. */
	private void refreshRightPanel(JPanel rPanel) {
		// The divider position is saved and restored so that swapping the right-hand content does
		// not move it.
		int locatin = documentSplitPane.getDividerLocation();
		// The right component is documentDetailPanel; only its CENTER is replaced, so the bordered
		// strip in WEST stays.
		JPanel rightPanel = (JPanel)documentSplitPane.getRightComponent();

		BorderLayout brder = (BorderLayout) rightPanel.getLayout();
		if(brder.getLayoutComponent(BorderLayout.CENTER) != null){
			rightPanel.remove(brder.getLayoutComponent(BorderLayout.CENTER));
		}
		  
		rightPanel.add(rPanel, BorderLayout.CENTER);

			
		documentSplitPane.setDividerLocation(locatin);
	}

	/**
	 * reload new PatientDocument
	 * @param attachment
	 */
	public void refreshItem(final Attachment attachment) {
	
		// Finds the table item whose primary key matches, replaces it with a deep copy carrying
		// the given attachment's optimistic lock, and shows that copy; if no key matches, nothing
		// changes.
		GenericTableModel tableModel = controller.getTableController().getTableModel();

		((List<Attachment>)(tableModel.getItems())).forEach( item -> {
			if(item.getPrimaryKey().equals(attachment.getPrimaryKey())){
				 //get new Attachment
				Attachment newAttachment = (Attachment)item.deepCopy();
				// The copy's owner is taken from the table item.
				newAttachment.setAttachmentOwner(item.getAttachmetnOwner());
								
				//must set the newest Lock to change version.
				((Attachment) newAttachment).setOptimisticLock(attachment.getOptimisticLock());
				
				//replace the old one.
				tableModel.replaceItem(item, newAttachment);
				
				// displayDocument keeps the existing view if the identifier is unchanged and
				// rebuilds it otherwise.
				displayDocument(newAttachment);
			}
		});
	}
	
	/**
	 * Checks the delete permission, asks for confirmation and deletes the selected attachment.
	 * @param e
	 */
	private void delDocumentBtnActionPerformed(ActionEvent e) {
		
		// Assumes a selection; the delete button is only enabled after a patient-level attachment
		// is selected.
		List<?> selectedObjects = controller.getTableController().getSelectedItems();
		
		@SuppressWarnings("unchecked")
		final
		Attachment attachment = (Attachment) selectedObjects.get(0);
		
		
		( new SwingWorker<Object, Void>(){  
		       
            @Override    
            protected Object doInBackground() throws Exception {   
                // An access-control failure is returned as the worker's result rather than thrown,
                // so done can tell it apart from success, which returns null.
                try {   
                	AttachmentDataManager.getInstance().checkDeletePermission(attachment);
                    
                } catch (RisAccessControlException ex) {   
                   return ex;
                }
                return null;
            }  
            
            @Override  
            protected void done(){
            	try {
					// A returned exception is rethrown and wrapped in a RuntimeException on the
					// event thread, so the confirmation dialog never appears when permission is
					// denied.
					if(get() !=null){
						throw (RisAccessControlException)get();
					}
					
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
            	
            	
            	// Confirmation offers only Delete and Cancel; the choice is read from the dialog
            	// after popup returns.
            	HapOptionPaneWrapper dialog = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame()); 
            	List<Action> actions = new ArrayList<Action>(); 
            	actions.add(dialog.deleteAction); 
            	actions.add(dialog.cancelAction); 
            	dialog.getModel().setActions( actions ); 
            	dialog.getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE); 
            	dialog.getModel().setMainInstruction( Messages.delPDFConfirm );  
            	dialog.pack();
            	dialog.popup(); 
            	// The delete runs only when getClickedActionValue returns DELETE.
            	if(dialog.getClickedActionValue(actions) == HapOptionPaneWrapper.DELETE){   
            		// Shows the wait overlay over the split pane; it is cleared in the inner
            		// worker's done.
            		layerUI.start(Messages.Process); 
		        	(new SwingWorker<Object, Void>(){
	        			
		                @Override    
		                protected Object doInBackground() throws Exception { 
		                	AttachmentDataManager.getInstance().deleteAttachment(attachment);
		                
		                    return attachment;
		                }    
		                public void done(){
		                	// Stopped before get, so the overlay is removed even when the delete
		                	// failed.
		                	layerUI.stop();
		                	try {   
		                		// If deleteAttachment threw, get rethrows it; the wrapping
		                		// RuntimeException then skips both the patient update and the
		                		// refresh search.
		                		PatientDocumentUtil.remove(patient,(Attachment)get());      
		                	} catch (Exception e) {
								throw new RuntimeException(e);
							}
		             
		                	// The new search clears the table, which resets the selection and the
		                	// detail view through the listener.
		                	controller.search();  
		                     
		                }   
		          
		            }).execute();   
		        }    
		   
            }  
        }).execute();  
		
	}

	/* (non-Javadoc)
	 * @see com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener#searchStarted()
	 */
	@Override
	public void searchStarted() {
		
	}
	/**
	 * Cancelling does not reset newAttachmentId, so a pending reselect waits for the next finished
	 * search.
	 */
	@Override
	public void searchCancelled() {
		
	}

	/* (non-Javadoc)
	 * @see com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener#searchFinished()
	 */
	@Override
	public void searchFinished() {
		// -1 means no searchAndSelect is pending, so ordinary searches leave the selection alone.
		if(newAttachmentId  == -1){
			return;
		}
	    GenericTableModel<Attachment> gtm = (GenericTableModel<Attachment>)controller.getTableController().getTable().getModel();
	    List<Attachment> atts = gtm.getItems();
	    int selRow = -1;
	    // Linear scan of the model items for the pending primary key; the first match wins.
	    for(int i=0; i < atts.size(); i++){
	        LongIdentity li = (LongIdentity) atts.get(i).get(AttachmentTypeInfo.MetaData.PRIMARYKEY);
	        
	        if(li.getPrimaryKey() == newAttachmentId){
	            selRow= i;
	            break;
	        }
	    }
	    // Reset before selecting, whether or not a row matched, so later searches do not reselect
	    // it.
	    newAttachmentId = -1;
	    if(selRow != -1){
	        // The loop index is a model index; sorting can move rows, so it is converted to a view
	        // index, for example model row 3 shown at view row 0.
	        int convertedSelRow =  controller.getTableController().getTable().convertRowIndexToView(selRow);
	        // Selecting fires the selection listener, which runs selectAttachment and shows the
	        // document.
	        controller.getTableController().getTable().setRowSelectionInterval(convertedSelRow ,convertedSelRow);
	    }   
		
	}
	/**
	 * Get current panel Layer UI
	 * @return
	 */
	public WaitLayerUI getLayerUI()
	{
		// Lets callers show or hide the same wait overlay used for deletes.
		return layerUI;
	}
	
	/**
	 * Builds the split pane: the left side has a title, a CENTER slot later filled with the search
	 * view and the buttons at bottom right; the right side has a bordered strip whose CENTER is
	 * filled by refreshRightPanel.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		documentSplitPane = new JSplitPane();
		searchPanel = new JPanel();
		titleLabel = new JLabel();
		searchBottomPanel = new JPanel();
		panel1 = new JPanel();
		addDocumentBtn = new JButton();
		editDocumentBtn = new JButton();
		delDocumentBtn = new JButton();
		documentDetailPanel = new JPanel();
		panel2 = new JPanel();
		label1 = new JLabel();

		//======== this ========
		setName("this");
		setLayout(new BorderLayout());

		//======== documentSplitPane ========
		{
			// Initial divider position of 640 pixels; refreshRightPanel later preserves whatever
			// position is current.
			documentSplitPane.setDividerLocation(640);
			documentSplitPane.setDividerSize(6);
			documentSplitPane.setName("documentSplitPane");

			//======== searchPanel ========
			{
				searchPanel.setName("searchPanel");
				searchPanel.setLayout(new BorderLayout());

				//---- titleLabel ----
				titleLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
				titleLabel.setName("titleLabel");
				searchPanel.add(titleLabel, BorderLayout.NORTH);

				//======== searchBottomPanel ========
				{
					searchBottomPanel.setName("searchBottomPanel");
					searchBottomPanel.setLayout(new BorderLayout());

					//======== panel1 ========
					{
						panel1.setName("panel1");
						// Three fixed button columns plus a near-zero-weight filler column.
						panel1.setLayout(new GridBagLayout());
						((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {69, 75, 69, 0};
						((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {0, 0};
						((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
						((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

						//---- addDocumentBtn ----
						addDocumentBtn.setName("addDocumentBtn");
						addDocumentBtn.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								addDocumentBtnActionPerformed(e);
							}
						});
						// Add, edit and delete sit in columns 0, 1 and 2, each with an 8-pixel top
						// and 5-pixel right inset.
						panel1.add(addDocumentBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(8, 0, 0, 5), 0, 0));

						//---- editDocumentBtn ----
						editDocumentBtn.setName("editDocumentBtn");
						editDocumentBtn.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								editDocumentBtnActionPerformed(e);
							}
						});
						panel1.add(editDocumentBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(8, 0, 0, 5), 0, 0));

						//---- delDocumentBtn ----
						delDocumentBtn.setName("delDocumentBtn");
						delDocumentBtn.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								delDocumentBtnActionPerformed(e);
							}
						});
						panel1.add(delDocumentBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(8, 0, 0, 5), 0, 0));
					}
					searchBottomPanel.add(panel1, BorderLayout.EAST);
				}
				searchPanel.add(searchBottomPanel, BorderLayout.SOUTH);
			}
			documentSplitPane.setLeftComponent(searchPanel);

			//======== documentDetailPanel ========
			{
				documentDetailPanel.setName("documentDetailPanel");
				documentDetailPanel.setLayout(new BorderLayout());

				//======== panel2 ========
				{
					// A one-pixel left line separates the detail area from the divider.
					panel2.setBorder(new MatteBorder(0, 1, 0, 0, new Color(70, 123, 172)));
					panel2.setName("panel2");
					panel2.setLayout(new GridBagLayout());
					((GridBagLayout)panel2.getLayout()).columnWidths = new int[] {11, 0};
					((GridBagLayout)panel2.getLayout()).rowHeights = new int[] {0, 0};
					((GridBagLayout)panel2.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
					((GridBagLayout)panel2.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

					//---- label1 ----
					label1.setName("label1");
					panel2.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				documentDetailPanel.add(panel2, BorderLayout.WEST);
			}
			documentSplitPane.setRightComponent(documentDetailPanel);
		}
		// The constructor later replaces this CENTER entry with the wait layer that wraps the same
		// split pane.
		add(documentSplitPane, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
		initComponentsI18n();
	}

	/**
	 * Each key must exist in the bundle, or getString throws MissingResourceException during
	 * construction.
	 */
	private void initComponentsI18n() {
		// JFormDesigner - Component i18n initialization - DO NOT MODIFY  //GEN-BEGIN:initComponentsI18n
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.patientdocument.messages");
		titleLabel.setText(bundle.getString("titleLabel.text"));
		addDocumentBtn.setText(bundle.getString("addDocumentBtn.text"));
		editDocumentBtn.setText(bundle.getString("editDocument.text"));
		delDocumentBtn.setText(bundle.getString("delDocument.text"));
		// JFormDesigner - End of component i18n initialization  //GEN-END:initComponentsI18n
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JSplitPane documentSplitPane;
	private JPanel searchPanel;
	private JLabel titleLabel;
	private JPanel searchBottomPanel;
	private JPanel panel1;
	private JButton addDocumentBtn;
	private JButton editDocumentBtn;
	private JButton delDocumentBtn;
	private JPanel documentDetailPanel;
	private JPanel panel2;
	private JLabel label1;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
