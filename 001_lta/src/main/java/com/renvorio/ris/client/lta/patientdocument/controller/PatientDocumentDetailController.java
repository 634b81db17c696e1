/*
 * Shows one attachment on the patient document page. The constructor creates an attachment viewer
 * for the model's attachment and registers itself both as that viewer's file action listener and
 * on the global event bus. getView lazily builds the panel with the viewer in its center. display
 * loads missing blob content in a background worker, then hands the attachment to the viewer on
 * the event thread. File callbacks are forwarded to the viewer, and saves and update events are
 * synced into the patient's attachment list.
 */
package com.renvorio.ris.client.lta.patientdocument.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.Blob;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureAttachment;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequestAttachment;
import com.renvorio.ris.client.lta.patientdocument.PatientDocumentDataManager;
import com.renvorio.ris.client.lta.patientdocument.model.PatientDocumentDetailModel;
import com.renvorio.ris.client.lta.patientdocument.view.PatientDocumentDetailPanel;
import com.renvorio.ris.client.lta.patientdocument.view.PatientDocumentUtil;
import com.renvorio.ris.client.lta.textarea.pdfattachment.controller.ViewPdfImageAttachmentExtController;
import com.renvorio.ris.client.lta.textarea.pdfattachment.event.AttachmentUpdatedEvent;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.client.viewfile.action.IViewFileActionListener;
import com.renvorio.ris.client.viewfile.common.RotateCache;
import com.renvorio.ris.client.viewfile.common.SaveRotateFileThreadPoolSupport;
import com.renvorio.ris.client.viewfile.model.FileContent;
import com.renvorio.ris.common.typeinfo.ris.BlobTypeInfo;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Controller for display an attachment in Patient(s) overview page.
 *
 *
 */
public class PatientDocumentDetailController implements IViewFileActionListener {

    private final PatientDocumentDetailModel model;
    private PatientDocumentDetailPanel view;
    private final ViewPdfImageAttachmentExtController viewAttachmentController;

    public PatientDocumentDetailController(PatientDocumentDetailModel model) {
        this.model = model;

        String identifier = model.getIdentifier();
        // The definition is resolved from the reference cache by the code of the attachment's own
        // definition, so the model must hold an attachment with a definition.
        AttachmentDefinition def = ReferenceDataCache.getClinicalObjectAttachmentDefinitionForCode(model.getAttachment()
                .getAttachmentDefinition().getCode());

        viewAttachmentController = new ViewPdfImageAttachmentExtController(identifier, def, null, true, true, null, false, this);
        // The same cache name is passed to endTask in display, so the pending rotate tasks awaited
        // there are this viewer's.
        viewAttachmentController.setCacheName(RotateCache.PATIENT_DOCUMENT_SEARCH);
        viewAttachmentController.setIAttachmentOwner(model.getAttachment().getAttachmetnOwner());
        viewAttachmentController.getViewFileController().registerActionListener(this);
        // This registration is what lets syncPatientAttachment receive AttachmentUpdatedEvent.
        AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
    }

    public PatientDocumentDetailModel getModel() {
        return model;
    }

    /**
     * Built on first call; later calls return the same panel.
     */
    public JPanel getView() {
        if (view == null) {
            view = new PatientDocumentDetailPanel(model);
            /*
             * viewAttachmentController has to be initialized, because the
             * attachment has to be displayed.
             */
            JPanel viewAttachmentPanel = viewAttachmentController.getComponent();
            view.add(viewAttachmentPanel, BorderLayout.CENTER);
            view.repaint();
        }
        return view;
    }

    /**
     * display the real content, not only the blob content
     */
    public void display() {
    	// Flags the viewer as loading before the worker starts; done later hands it the
    	// attachment.
    	viewAttachmentController.setStillLoading(true);
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                PatientDocumentDataManager dataMgr = new PatientDocumentDataManager();
                Attachment attachment = model.getAttachment();
                /*
                 * Skip loading when the blob content is already available.
                 */
                if (isBlobAvailable(attachment)) {
                    return null;
                }
                /*
                 * make sure all rotate tasks finished.
                 */
                String fileId = viewAttachmentController.getFileId(attachment);
                SaveRotateFileThreadPoolSupport.getInstance().endTask(fileId, RotateCache.PATIENT_DOCUMENT_SEARCH);

                // Replaces the attachment's blob in place with the fetched one.
                dataMgr.loadAttachmentBlobContent(attachment);

                return null;
            }

            @Override
            protected void done() {
                Attachment attr = model.getAttachment();
                boolean disableEditButtons = false;
                // Edit buttons are disabled only when the page has a patient and the attachment is
                // a service request or requested procedure attachment.
                if (model.getPatient() != null && attr != null && ((Object) attr instanceof ServiceRequestAttachment || (Object) attr instanceof RequestedProcedureAttachment)) {
                    disableEditButtons = true;
                }
                viewAttachmentController.display(Collections.singletonList(attr), disableEditButtons);
                viewAttachmentController.refreshToolbar(attr);
            }
        }.execute();
    }

    /**
     * check whether the blob content is already available.
     *
     * @return true if available
     */
    private boolean isBlobAvailable(Attachment attr) {
        Blob blob = attr.getBlob();
        return blob.isAvailable(BlobTypeInfo.MetaData.BLOBCONTENT);
    }

    @Override
    public void onLoad(FileContent currentLoaded) {
        viewAttachmentController.onLoad(currentLoaded);
    }

    @Override
    public void onSaveFile(FileContent currentLoaded, boolean isRemovePage) {
        viewAttachmentController.onSaveFile(currentLoaded, isRemovePage);
    }

    /**
     * Synchronize the attachment content when user makes changes to the
     * displayed attachment file.
     *
     * @param event
     */
    @Subscriber(AttachmentUpdatedEvent.class)
    public void syncPatientAttachment(AttachmentUpdatedEvent event) {
        // sync patient's attachment list
        PatientDocumentUtil.sync(model.getPatient(), event.getAttachment());

        // The blob is copied only when the event carries a different object for the same
        // attachment. For example, a model attachment with key 7 and a separate event object with
        // key 7 get the event's blob; the same instance is left alone.
        if ((model.getAttachment() != null && event.getAttachment() != null)
                && model.getAttachment() != event.getAttachment()
                && model.getAttachment().getPrimaryKey().equals(event.getAttachment().getPrimaryKey())) {
            model.getAttachment().setBlob(event.getAttachment().getBlob());
        }
    }

    /**
     * the controller calledback when file is saved.
     *
     * @param currentLoaded
     *            FileContent
     * @param needPermissionCheck
     *            boolean
     */
    @Override
    public void onSaveInBackground(FileContent currentLoaded, boolean needPermissionCheck) {
        // Forwards the save, then syncs the patient's list using the model attachment's primary
        // key and the saved content.
        viewAttachmentController.onSaveInBackground(currentLoaded, needPermissionCheck);
        PatientDocumentUtil.sync(model.getPatient(), ((LongIdentity) model.getAttachment().getIdentity()).getPrimaryKey(),
                currentLoaded);
    }

    @Override
    public void onDeleteFile(FileContent currentLoaded) {
        viewAttachmentController.onDeleteFile(currentLoaded);
    }

    /**
     * Returns whatever the viewer returns for the rotate save.
     */
    @Override
    public Integer beforeSaveRotate(Object ctx) {
        return viewAttachmentController.beforeSaveRotate(ctx);
    }

}
