/*
 * Controls the image area workspace canvas, whose form is an ImageAreaView. beforeShow saves the
 * left pane visibility and the toolbar border and then hides both. It also turns off top-toolbar
 * minimum sizing and the breadcrumb bar, shows every screen of the default image viewer and
 * activates task event handling. beforeHide undoes these steps from the saved values, so the two
 * calls are expected to alternate, starting with beforeShow. Separately, a navigation listener
 * switches double buffering of the embedded viewer's component chain off on entering the area and
 * back on when leaving it.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.controller.AbstractWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.WorkspaceController;
import com.renvorio.hap.workspace.view.CollapsibleDialog;
import com.renvorio.ris.client.lta.imaging.view.ImageAreaView;
import com.renvorio.ris.client.lta.textarea.cycling.TaskInstanceCommentsSelectClause;
import com.renvorio.ris.client.platform.core.EventManager;
import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.platform.core.SafeEventHandler;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.workflow.dataloading.loader.TaskInstanceDataLoader;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.taskcomments.TaskCommentController;
import com.renvorio.ris.pacs.EmbeddedViewerScreen;
import com.renvorio.ris.pacs.IViewerScreen;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.border.Border;

import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;

public class ImageAreaController extends AbstractWorkspaceCanvasFormController {

	public static final String NAVIGATE_ID = "image.area";

	public ImageAreaController(){
		/*
		 * Double buffering of the embedded viewer is switched off while the image area
		 * is shown and switched on again when leaving it.
		 */
		DesktopController.getInstance().addListener(new NavigationListener() {

			@Override
			public void onNavigate(NavigationEvent event) {
				// The from check comes first, so leaving the area always re-enables buffering.
				// Navigation that neither starts nor ends here changes nothing.
				if (NAVIGATE_ID.equals(event.getFrom().getKey().getIdentifier())) {
					/*
					 * left the image area, so enable double buffering again
					 */
					changeDoubleBuffering(EmbeddedViewerScreen.findEmbeddableViewerScreen(),true);
				
				} else if (NAVIGATE_ID.equals(event.getTo().getKey().getIdentifier())){
					/*
					 *  entering the image area, so disable double buffering
					 */
					changeDoubleBuffering(EmbeddedViewerScreen.findEmbeddableViewerScreen(),false);
				}
			}
		});
	}
	
	/**
	 * Walks from the viewer component up through its parents and stops at the first one that is
	 * not a JComponent, or at the top. A null screen, meaning no embeddable viewer was found, does
	 * nothing.
	 */
	private void changeDoubleBuffering(final IViewerScreen viewerScreen, final boolean buffered){
		if (viewerScreen != null) {
			// in one go update all parents double buffering settings
			Component parent = viewerScreen.getComponent();
			while (parent instanceof JComponent) {
				((JComponent) parent).setDoubleBuffered(buffered);
				parent = parent.getParent();
			}
		}
	}

	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception {
		return new ImageAreaView(context,parentForm);
	}
	
	@Override
	public void beforeHide() {
		// Relies on leftPaneVisible and border captured in beforeShow. Without a prior beforeShow
		// the pane is shown, which is the field default, and the border is set to null.
		actionEventListener.deactivate();
		((WorkspaceController)getWorkspaceController()).getTopToolbar().getContainer().setSpecifyingMinimumAllowed(true);
		getWorkspaceController().setLeftPaneVisible(leftPaneVisible);
		((WorkspaceController) getWorkspaceController()).setShowBreadCrumbBar(true);
		DesktopController.getInstance().getToolbarsController().getView().setBorder(border);
	}
	
	@Override
	public void beforeShow(Properties p) {
		actionEventListener.activate();
		
		((WorkspaceController)getWorkspaceController()).getTopToolbar().getContainer().setSpecifyingMinimumAllowed(false);
		// Saved before being hidden so that beforeHide can show it again as it was.
		leftPaneVisible = getWorkspaceController().isLeftPaneVisible();
		getWorkspaceController().setLeftPaneVisible(false);
		((WorkspaceController)getWorkspaceController()).setShowBreadCrumbBar(false);
		// Kept so that beforeHide can put back the border removed on the next line.
		border = DesktopController.getInstance().getToolbarsController().getView().getBorder();
		DesktopController.getInstance().getToolbarsController().getView().setBorder(null);
		
		if (StudyImageViewerFactory.getDefaultImageViewer() != null) {
			for (IViewerScreen vs: StudyImageViewerFactory.getDefaultImageViewer().getScreens()) {
				vs.show();
			}
		}
	}
	
	protected List<JComponent> doubleBufComponents = new ArrayList<JComponent>();
	
	protected final ActionEventListener actionEventListener = new ActionEventListener();
	
    protected Border border;
    
    protected boolean leftPaneVisible = true;
    
	protected class ActionEventListener {
		/**
		 * Holds what activate registered so that deactivate can undo it.
		 */
		ArrayList<ServiceRegistration> serviceRegistrations = new ArrayList<ServiceRegistration>();
		SafeEventHandler taskStateChangedEventHandler;

		public ActionEventListener() {
			this.taskStateChangedEventHandler = new TaskStateChangedEventHandler();
		}

		public void activate() {
			serviceRegistrations.clear();
			serviceRegistrations.add(EventManager.getInstance().registerEventHandler(taskStateChangedEventHandler,
					EventTopic.TaskStateChanged));
		}

		/**
		 * Skips null entries, then empties the list, so a second call does nothing.
		 */
		public void deactivate() {
			for (ServiceRegistration serviceRegistration : serviceRegistrations) {
				if (serviceRegistration != null) {
					serviceRegistration.unregister();
				}
			}
			serviceRegistrations.clear();
		}
	}
	
	protected class TaskStateChangedEventHandler extends SafeEventHandler {
		@Override
		public void handleEventSafely(final Event event) {
			// Expects a TaskInstance under the task key; without one, the next line throws a
			// NullPointerException.
			final TaskInstance task = (TaskInstance) event.getProperty("task");
			if (task.isStarted() && task.hasComments()) {
				showTaskComments(task);
			}
		}

		private void showTaskComments(final TaskInstance task) {
			// Reloads the task with its comments and then opens a comment dialog in this
			// workspace; if no dialog is created, nothing is shown.
			TaskInstanceDataLoader taskInstanceCommentsLoader = new TaskInstanceDataLoader(task, 
                    new SelectClause(new TaskInstanceCommentsSelectClause().getTaskInstanceSelectClause()), 
                    (final List<TaskInstance> taskInstanceData) -> {
					// Expects at least one loaded task; an empty list throws here.
					TaskInstance taskData = taskInstanceData.get(0);
					CollapsibleDialog dialog = TaskCommentController.createViewDialog(taskData, null);
					if (dialog != null) {
						dialog.open(false,ImageAreaController.this.getWorkspaceController());
					}
			});
			taskInstanceCommentsLoader.start();
		}
	}
	
}
