/*
 * Opens the in-app web browser view and fills its toolbar with actions that fit the screen the
 * user came from. performAction collects actions for the current controller (diagnostic overview,
 * list area or any other), then navigates to the browser view. If that view's controller is a
 * URLBrowserController, it hands over the actions and the parent breadcrumb. Along the way the
 * first study in view or selected becomes the shared procedure and request fields, used by the
 * add-hyperlink action and the loader callback. An internal procedure is reloaded with physician,
 * body part and patient fields before the page opens. The page is a URL given through setUrl, used
 * once, or else the home page.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.controller.WorkspaceController;
import com.renvorio.ris.client.attachments.hyperlinks.actions.AddHyperlinkAction;
import com.renvorio.ris.client.attachments.hyperlinks.view.PnlHyperlink;
import com.renvorio.ris.client.dashboard.controller.URLBrowserController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.StudiesInViewAdapter;
import com.renvorio.ris.client.platform.core.Lambda;
import com.renvorio.ris.client.platform.dataloading.loader.RequestedProcedureDataLoader;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.awt.Component;
import java.awt.Container;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class BrowserAction extends Action {

	private static final Logger log = Logger.getLogger(BrowserAction.class);

	private ServiceRequest request = null;
	private RequestedProcedure procedure = null;
	private String url = null;
	/**
	 * When set, supplies the workspace controller in place of the base class's one.
	 */
	private Lambda<WorkspaceController> workspaceLambda;
	


	/**
	 * Binds the action to the given controller through init, while the lambda constructor resolves
	 * the controller on each call instead.
	 */
	public BrowserAction(IWorkspaceController ws, String textAreaNavigateID) {
		setIconPath("2245_webbrowser");
		setId("browserAction");
		tooltip().set(Messages.BrowserAction_0);
		init(ws);
	}
	
	public BrowserAction(Lambda<WorkspaceController> l) {
		workspaceLambda = l;
		setIconPath("642_global-representation");
		setId("browserAction");
		tooltip().set(Messages.BrowserAction_0);
	}
	
	@Override
	public IWorkspaceController getWorkspaceController() {
		// Evaluated on every call, so the result can differ between calls.
		if (workspaceLambda != null)
			return workspaceLambda.execute();
		return super.getWorkspaceController();
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Used only once: browseDefaultPage clears it after loading, so a later open without a new
	 * setUrl shows the home page.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	private void addDefaultActions(List<Action> actions) {
		IWorkspaceController ws = getWorkspaceController();
		// The form id is read now, before the browser view replaces the current form, so the back
		// action returns to the form the user left.
		actions.add(new ReturnToPreviousNavigationAction(ws, (String) ws.currentFormId().get()));
	}

	private void addTextAreaActions(List<Action> actions, DiagnosticOverviewController overviewController) {
		
		LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
		
		// With no loaded item or no study in view, no hyperlink action is added and procedure
		// stays null, so no reload happens later.
		if (loadedItem != null) {
			StudiesInViewAdapter studiesInViewAdapter = new StudiesInViewAdapter(loadedItem, overviewController.getModel().getActiveStudies());
			List<RequestedProcedure> studiesInView = studiesInViewAdapter.getStudiesInView();

			if (!studiesInView.isEmpty()) {
				// Only the first study in view is used; its tab is searched for the hyperlink
				// panel, which is null when none is found.
				procedure = studiesInView.get(0);
				request = procedure.getServiceRequest();
				Component studyTab = overviewController.getDetailsController().getStudyTab(procedure);
				PnlHyperlink pnlHyperlink = findDefaultHyperlinkPanel(studyTab);
				AddHyperlinkAction action = createAddAction(false, pnlHyperlink, procedure);				
					
				if (action != null)
					actions.add(action);
			} else
				log.info("no studies in view");

		} else
			log.info("no loadeditem");

		log.info("textarea action added: " + actions.size());
	}

	private PnlHyperlink findDefaultHyperlinkPanel(Component container) {
		// Depth-first search of the component tree; the first PnlHyperlink whose definition code
		// is "HYPERLINK" is returned, or null if none.
		if ((container instanceof PnlHyperlink) && "HYPERLINK".equals(((PnlHyperlink) container).getDefinition().getCode())) {
			return (PnlHyperlink) container;
		}
		if (container instanceof Container) {
			for (Component child : ((Container) container).getComponents()) {
				PnlHyperlink result = findDefaultHyperlinkPanel(child);
				if (result != null)
					return result;
			}			
		}
		return null;
	}

	private AddHyperlinkAction createAddAction(boolean showBoxes, PnlHyperlink pnlHyperlink, RequestedProcedure reqProcs) {		
		// External studies get no add-hyperlink action; callers skip the null.
		if(reqProcs.isExternal()) {
			log.info("only external studies");
			return null;
		}
		
		return new AddHyperlinkAction(getWorkspaceController(), pnlHyperlink, showBoxes, reqProcs);
	}

	
	
	private void addListAreaActions(List<Action> actions, ListAreaController listAreaController) {
		List<RequestedProcedure> procs = new ArrayList<RequestedProcedure>();
		
		// Any selected row that is not a procedure is treated as a task, and each task contributes
		// only its first requested procedure.
		List selectedObjects = listAreaController.getSearchScreenController().getTableController().getSelectedItems();
		
		for (Object selected : selectedObjects) {
			RequestedProcedure pro = null;
			if(selected instanceof RequestedProcedure) {
				pro = (RequestedProcedure) selected;
			} else {
				TaskInstance task = (TaskInstance) selected;
				AbstractList reqProcs = (AbstractList) task.get(RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES);
				pro = (RequestedProcedure) reqProcs.get(0);
			}
			procs.add(pro);
		}
		
		// The first collected procedure becomes the target; an empty list clears both fields.
		if (!procs.isEmpty()) {
			procedure = procs.get(0);
			request = procedure.getServiceRequest();
		} else {
			procedure = null;
			request= null;
		}

		// The list area passes showBoxes true and no panel, whereas the text area passes false
		// with the panel it found.
		AddHyperlinkAction action = createAddAction(true,null,procedure);
		
		if (action != null)
			actions.add(action);
	}

	public void performAction(Object source) {
		log.info("Opening browser");
		IWorkspaceController ws = getWorkspaceController();

		IWorkspaceCanvasFormController currentController = ws.getCurrentController();
		List<Action> actions = new ArrayList<Action>();
		// Reset so a procedure from an earlier call cannot carry over.
		request = null;
		procedure = null;
		
		// Read before navigating, because afterwards the current controller is the browser's.
		String parentBreadCrumb = (String) currentController.breadCrumb().get();
		
		if (currentController instanceof DiagnosticOverviewController) {
			log.info("adding textarea actions");
			addTextAreaActions(actions, (DiagnosticOverviewController) currentController);
			actions.add(new ReturnToStudyAction(ws));
		} else if (currentController instanceof ListAreaController) {
			log.info("adding listarea actions");
			ListAreaController controller = (ListAreaController) currentController;

			int nrOfSelectedItems = 0;
			// Each link of the chain is checked for null; if any is missing the count stays 0 and
			// only the return-to-list action is offered.
			if (controller != null && controller.getSearchScreenController() != null
					&& controller.getSearchScreenController().getTableController() != null
					&& controller.getSearchScreenController().getTableController().getSelectionController() != null)
				nrOfSelectedItems = controller.getSearchScreenController().getTableController().getSelectionController()
						.getModel().getSelectedItems(
								controller.getSearchScreenController().getTableController().getTable()).size();

			if (nrOfSelectedItems>0)
				addListAreaActions(actions, (ListAreaController) currentController);
			actions.add(new ReturnToListAction(ws));
		} else {
			log.info("adding default actions");
			addDefaultActions(actions);
		}
		
		// This navigation id is expected to open the URL browser; if another controller results,
		// the collected actions are dropped.
		ws.navigate("Google");
		
		if (! (ws.getCurrentController() instanceof URLBrowserController)) {
			return;
		}

		URLBrowserController browserController = (URLBrowserController) ws.getCurrentController();	

		browserController.setActions(actions);
		browserController.setParentBreadCrumb(parentBreadCrumb);

		// For an internal procedure the page opens only from the loader callback, after procedure
		// and request are replaced by the loaded copy with the extra fields.
		if (procedure != null && !procedure.isExternal()) {
			RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();

			rpti.addPerformingPhysician().addName();
			rpti.addPerformingPhysician().addMaidenName();
			rpti.addProcedureDefinition().addBodyParts();
			rpti.addProcedureDefinition().addBodyParts().addLocalisableName();
			rpti.addProcedureDefinition().addBodyParts().addLocalisedName();
			rpti.addServiceRequest().addPatient();
			rpti.addServiceRequest().addPatient().addPatientName();
			rpti.addServiceRequest().addPatient().addMaidenName();
			rpti.addServiceRequest().addRequestingPhysician().addName();
			rpti.addServiceRequest().addRequestingPhysician().addMaidenName();

			SelectClause clause = new SelectClause(rpti.toString());

			RequestedProcedureDataLoader rpLoader = new RequestedProcedureDataLoader(procedure, clause, data -> {
				procedure = (RequestedProcedure) data.get(0);
				request = procedure.getServiceRequest();
				browseDefaultPage(browserController);
			});
			rpLoader.start();
		} else {
			browseDefaultPage(browserController);
		}
	}

	private void browseDefaultPage(URLBrowserController browserController) {
		if (url != null) {				
				browserController.setURL(url);
				// Cleared so the URL is used only once.
				url = null;
		} else 
			browserController.gotoHomePage();		
	}

	/**
	 * Back action that navigates to the form id captured when the browser was opened.
	 */
	public class ReturnToPreviousNavigationAction extends Action {
	
		private final String currentNavigationID;
		
		
		public ReturnToPreviousNavigationAction(IWorkspaceController controller, String currentNavigationID) {
			super(Messages.BrowserAction_1);
			this.currentNavigationID = currentNavigationID;
			setId("ReturnToPreviousNavigationAction");
			setIconPath("331_one-page-back");
			setToolbarIconPath("2430_one-page-back-toolbar");
			init(controller);
		}
		
	
		@Override
		protected void performAction(Object source) {
			getWorkspaceController().navigate(currentNavigationID);
		}
	}
	
	/**
	 * Back action that navigates to the "newlistarea" form.
	 */
	public class ReturnToListAction extends Action {
		public ReturnToListAction(IWorkspaceController controller) {
			super(Messages.BrowserAction_2);
			setId("ReturnToListAction");
			setIconPath("331_one-page-back");
			setToolbarIconPath("2430_one-page-back-toolbar");
			init(controller);
		}
		
	
		@Override
		protected void performAction(Object source) {
			getWorkspaceController().navigate("newlistarea");
		}
	}
	
	
	/**
	 * Back action that navigates to the "diagnostic.overview" form.
	 */
	public class ReturnToStudyAction extends Action {
		
		public ReturnToStudyAction(IWorkspaceController controller) {
			super(Messages.ReturnToStudyAction_0);
			setId("returnhyperlink");
			setIconPath("331_one-page-back");
			setToolbarIconPath("2430_one-page-back-toolbar");
			init(controller);
		}
		
	
		@Override
		protected void performAction(Object source) {
			getWorkspaceController().navigate("diagnostic.overview");			
		}
	}	
}
