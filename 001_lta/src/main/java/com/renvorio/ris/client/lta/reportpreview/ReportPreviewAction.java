/*
 * Swing action that opens the report preview for the report in the given editor. Each invocation
 * saves the editor's clinical-application sections for preview and reads the current report. It
 * then obtains the ReportPreviewController registered under its navigate id, or creates and
 * registers one, and records the current canvas as the return target. Finally it builds the
 * breadcrumb, navigates to the preview and hands the report to the controller. The action is
 * enabled only if an item was loaded when it was constructed.
 */
package com.renvorio.ris.client.lta.reportpreview;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.reporting.GetContentReason;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.model.ReportModel;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.event.ActionEvent;
import java.util.Objects;
import java.util.Optional;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportPreviewAction extends AbstractAction {

	private static final String ACTION_ID_PREVIEW_REPORT = "action.reportPreview"; //$NON-NLS-1$
	private static final Logger logger = LoggerFactory.getLogger(ReportPreviewAction.class);

	/**
	 * Looked up again on every invocation and kept in a field so updateBreadCrumb can reach it.
	 */
	private transient ReportPreviewController previewController = null;
	private final transient IReportEditor reportViewer;
	private final transient IWorkspaceController workspaceController;

	public ReportPreviewAction(IReportEditor reportViewer) {
		super(Messages.getString("ReportPreviewAction.PreviewTitle")); //$NON-NLS-1$
		this.workspaceController = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
		// A null editor fails here with NullPointerException.
		Objects.requireNonNull(reportViewer);
		this.reportViewer = reportViewer;
		putValue("identifier", ACTION_ID_PREVIEW_REPORT); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, Messages.getString("ReportPreviewAction.PreviewTooltip")); //$NON-NLS-1$
		// Enabled state is computed once from the loaded item at construction; this class does not
		// update it afterwards.
		setEnabled(CurrentLoadedItemModel.getInstance().getLoadedItem() != null);
		putValue(SMALL_ICON, ((SwingImage) (Object) IconDefaults.getImage("2392_print-preview-toolbar", IconSize.SMALL)).toJavaImageIcon());//$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sections are saved before getReport so the report read next reflects the saved state.
		reportViewer.saveClinAppSections(GetContentReason.Preview);
		Optional<ReportModel> reportModel = reportViewer.getReport();
		// Without a report, the action logs the problem and returns without navigating or showing
		// anything.
		if (reportModel .isEmpty()) {
			logger.error("There is no report, can`t preview without report."); //$NON-NLS-1$
			return;
		}

		previewController = (ReportPreviewController) workspaceController
				.getController(ReportPreviewController.NAVIGATE_ID);

		// First use: the new controller is registered under NAVIGATE_ID before init, and init also
		// re-initializes the shared close action if one exists.
		if (previewController == null) {
			previewController = new ReportPreviewController();
			final IWorkspaceCanvasFormController oldController = workspaceController
					.getController(ReportPreviewController.NAVIGATE_ID);
			if (oldController instanceof ReportPreviewController) {
				try {
					((ReportPreviewController) oldController).getForm().close();
				} catch (Exception ex) {
					throw new RuntimeException("", ex); //$NON-NLS-1$
				}
			}
			workspaceController.registerController(ReportPreviewController.NAVIGATE_ID, previewController);
			previewController.init(workspaceController);

		}
		// The id of the current canvas is stored before navigating, so the close action can return
		// to it.
		previewController.setReturnCanvasId((String) workspaceController.currentFormId().get());
		// Built before navigate, while the current controller is still the source canvas whose
		// breadcrumb is extended.
		updateBreadCrumb();
		workspaceController.navigate(ReportPreviewController.NAVIGATE_ID);
		previewController.showReport(reportModel.get());
	}

	/**
	 * Example: a current breadcrumb "Worklist" gives "Worklist > " followed by the preview text; a
	 * null current breadcrumb gives only the preview text.
	 */
	private void updateBreadCrumb() {
		final StringBuilder breadCrumb = new StringBuilder();

		String currentBreadCrumb = (String) workspaceController.getCurrentController().breadCrumb().get();
		if (currentBreadCrumb != null) {
			breadCrumb.append(currentBreadCrumb);
			breadCrumb.append(" > "); //$NON-NLS-1$
		}

		breadCrumb.append(Messages.getString("ReportPreviewAction.PreviewBreadCrumb")); //$NON-NLS-1$

		previewController.breadCrumb().set(breadCrumb.toString());
	}
}
