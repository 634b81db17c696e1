/*
 * Workspace canvas controller for the report preview. It owns an embedded browser viewer whose
 * panel is wrapped into the preview form, and it exposes the report date and breadcrumb as
 * observable values that ReportPreview and the workspace read. createForm builds the surrounding
 * action-toolbar form once, embeds a ReportPreview and adds a close button. showReport waits for
 * report-rendering preparation, builds the report URL and loads it into the browser. Closing
 * navigates back to the canvas recorded by setReturnCanvasId and is also triggered whenever the
 * loaded item changes.
 */
package com.renvorio.ris.client.lta.reportpreview;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.XTimestamp;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.AbstractWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoFormController;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoRightAction;
import com.renvorio.pacs.core.Constants;
import com.renvorio.pacs.core.PrepareForStateChangeSynchronizer;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.lta.reportviewing.JxBrowserReportViewerController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.model.ReportModel;
import com.renvorio.ris.client.lta.util.ReportViewerUtil;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ReportPreviewController extends AbstractWorkspaceCanvasFormController {	
	public static final String NAVIGATE_ID = "reportDistribution.Preview";  //$NON-NLS-1$
	public static final String CLOSE_FORM_ID = "reportDistribution.Close"; //$NON-NLS-1$
			
	private String returnCanvasId = null;
	
	/**
	 * Static, so the most recently created close action is the one used by close() and init across
	 * all instances.
	 */
	private static CloseAction closeAction = null;
	
	private XTimestamp reportDate = null;
	private XString breadCrumb = null;
	private Form form = null;
	private JxBrowserReportViewerController jxBrowserReportViewerController;
	private static final Logger logger = Logger.getLogger(ReportPreviewController.class);

	private JPanel browserPanel;
	/**
	 * The browser controller and its panel are created once per controller; every form from
	 * getRenderedReportForm wraps this same panel.
	 */
	public ReportPreviewController() {
		super();
		reportDate = new XTimestamp();
		breadCrumb = XString.newInstance(Messages.getString("ReportPreviewController.PreviewBreadcrumb")); //$NON-NLS-1$
		jxBrowserReportViewerController = new JxBrowserReportViewerController("report_preview_browser");
		browserPanel = jxBrowserReportViewerController.getReportPanel();
		browserPanel.setName("report.preview.browser.view");
	}

	@Override
	public void beforeHide() {
		// Clears the browser's address whenever the canvas is hidden.
		jxBrowserReportViewerController.cleanAddress();
	}

	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception {
		// The form is cached; later calls return it unchanged and ignore the new context and
		// parent.
		if (form == null) {
			final WhatDoYouWantToDoFormController controller = new WhatDoYouWantToDoFormController();
			this.form = controller.buildForm(context, parentForm);
			ReportPreview previewForm = new ReportPreview(context, form, this);
			controller.setMainForm(previewForm, this);
			// Each new form replaces the shared close action, and constructing it registers
			// another loaded-item listener.
			closeAction = new CloseAction();
			closeAction.init(getWorkspaceController());
			controller.getActionToolbarController()
					.add(new WhatDoYouWantToDoRightAction(closeAction));
		}
		return form;
	}

	@Override
	public XString breadCrumb() {
		return breadCrumb;
	}

	public XTimestamp reportDate() {
		return reportDate;
	}

	public Form getRenderedReportForm(Context context, Form parent) throws Exception {
		WrapperForm<JPanel> panelWrapperForm = new WrapperForm(browserPanel,parent);
		return panelWrapperForm;
	}

	public void init(IWorkspaceController workspaceController) {
		super.initialize(workspaceController);
		if (closeAction != null) {
			closeAction.init(workspaceController);
		}
	}
	public void showReport(ReportModel reportModel) {
		logger.info("show report");
		// Blocks until the prepare-report-rendering state change is signalled, before the URL is
		// built and loaded.
		PrepareForStateChangeSynchronizer.waitForStateChange(Constants.StateChange.EVENT_ID_PREPARE_REPORT_RENDERING);
		ReportResult report = reportModel.getMainReport();
		String url = ReportViewerUtil.buildURL(report, true, false, false,reportModel.canDistributeReport());
		logger.info("Report preview with URL:" + url);
		// The date is updated only when a main report exists; setting it fires the date label
		// update in ReportPreview, otherwise the previous date stays.
		if (report != null) {
			reportDate.set((Timestamp) report.creationDate().get());
		}
        jxBrowserReportViewerController.setURL(url);
	}

	public void setReturnCanvasId(String returnCanvasId) {
		this.returnCanvasId = returnCanvasId;
	}

	private String getReturnCanvasId() {
		return returnCanvasId;
	}
	public static void close() {
		if (closeAction != null) {
			closeAction.execute(null);
		}
	}
	class CloseAction extends Action {
		
		CloseAction()
		{
			super(Messages.getString("ReportPreviewController.buttonClose"));//$NON-NLS-1$
			setIcon("2018_CloseForm");//$NON-NLS-1$
			setId(CLOSE_FORM_ID);
			// Any change of the loaded item closes the preview through the static close().
			CurrentLoadedItemModel.getInstance().addChangeListener((oldItem, newItem) -> ReportPreviewController.close());
		}
		
		@Override
		protected void performAction(Object source) {			
			String currentNavigationId = (String) getWorkspaceController().currentFormId().get();			
			if (NAVIGATE_ID.equals(currentNavigationId)) {				
				getWorkspaceController().navigate(getReturnCanvasId());
			}
		}
	}
}
