/*
 * Stand-in for the host platform's legacy workspace controller: the legacy workspace service on top of
 * a workspace (hap.workspace.core). Canvas form controllers registered by identifier become workspace
 * components; the current form's identifier follows every navigation; toolbars go into the desktop's
 * toolbar area; the left pane is the workspace's sidebar; a breadcrumb bar shows the current
 * controller's breadcrumb.
 */
package com.renvorio.hap.workspace.controller;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.AbstractComponent;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.components.swing.SwingWindow;
import com.renvorio.hap.ui.components.swing.TopLevelContainer;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.components.toolbar.Toolbar;
import com.renvorio.hap.workspace.components.toolbar.ToolbarsController;
import com.renvorio.hap.workspace.components.toolbar.ui.ToolbarResizer;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.core.WorkspaceComponentKey;

public class WorkspaceController implements IWorkspaceController {

	private static final Logger log = Logger.getLogger(WorkspaceController.class);

	/** The host's extension point of workspace extensions. */
	public static final String EXTENSIONS = "com.renvorio.hap.workspace.workspaceExtensions";

	private static final String BREADCRUMB_TOOLBAR = "breadcrumb";

	private static final List<WorkspaceController> instances = new CopyOnWriteArrayList<>();

	private final com.renvorio.hap.workspace.core.WorkspaceController workspace;
	private final XString currentFormId = new XString();
	private final XObject<WorkspaceMode> mode = new XObject<>(new WorkspaceMode.DefaultWorkspaceMode());
	private final XBoolean leftPaneVisible = new XBoolean(Boolean.FALSE);
	private final JLabel breadCrumbLabel = new JLabel();
	private final XObserver breadCrumbObserver = new XObserver() {
		@Override
		protected void update(XObservable observable, Object oldValue, int event) {
			breadCrumbLabel.setText(observable.get() == null ? "" : String.valueOf(observable.get()));
		}
	};
	private XString shownBreadCrumb;
	private WorkspaceForm form;
	private Toolbar topToolbar;

	public WorkspaceController(com.renvorio.hap.workspace.core.WorkspaceController workspace) {
		this.workspace = workspace;
		instances.add(this);
		WorkspaceComponent current = workspace.getCurrentComponent();
		// No form shown yet: the id is empty, not null.
		currentFormId.set(current == null ? "" : current.getKey().getIdentifier());
		workspace.addListener(new NavigationListener() {
			@Override
			public void onNavigate(NavigationEvent event) {
				currentFormId.set(event.getTo() == null ? "" : event.getTo().getKey().getIdentifier());
				showBreadCrumb();
			}
		});
		leftPaneVisible.set(Boolean.valueOf(workspace.isSidebarVisible()));
		workspace.getSidebar().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				leftPaneVisible.set(Boolean.TRUE);
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				leftPaneVisible.set(Boolean.FALSE);
			}
		});
	}

	/** The controller whose top form is the form, or null. */
	static WorkspaceController ownerOf(Form form) {
		for (WorkspaceController controller : instances) {
			if (controller.form == form) {
				return controller;
			}
		}
		return null;
	}

	/** The first legacy workspace service, or null when there is none. */
	static WorkspaceController any() {
		return instances.isEmpty() ? null : instances.get(0);
	}

	/** Creates the workspace extensions declared at the host's extension point and calls their onInit, then their onStart. */
	public void startExtensions() {
		List<AbstractWorkspaceExtension> extensions = new ArrayList<>();
		for (IConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(EXTENSIONS)) {
			try {
				extensions.add((AbstractWorkspaceExtension) element.createExecutableExtension("class"));
			} catch (CoreException e) {
				log.error("Cannot create the workspace extension " + element.getAttribute("class"), e);
			}
		}
		for (AbstractWorkspaceExtension extension : extensions) {
			extension.onInit(this);
		}
		for (AbstractWorkspaceExtension extension : extensions) {
			extension.onStart(this);
		}
	}

	protected com.renvorio.hap.workspace.core.WorkspaceController getCoreWorkspace() {
		return workspace;
	}

	@Override
	public XString currentFormId() {
		return currentFormId;
	}

	@Override
	public synchronized Form getForm() {
		if (form == null) {
			form = new WorkspaceForm();
		}
		return form;
	}

	@Override
	public void navigate(String identifier) {
		workspace.navigate(identifier);
	}

	@Override
	public void navigate(String identifier, Properties properties) {
		workspace.navigate(identifier, properties);
	}

	@Override
	public IWorkspaceCanvasFormController getCurrentController() {
		return toController(workspace.getCurrentComponent());
	}

	@Override
	public IWorkspaceCanvasFormController getController(String identifier) {
		return toController(workspace.getComponent(identifier));
	}

	@Override
	public Object getControllerAndCreateIfNecessary(String identifier) {
		WorkspaceComponent component = workspace.getComponent(identifier);
		if (component instanceof CanvasComponent) {
			return ((CanvasComponent) component).controller;
		}
		return component;
	}

	@Override
	public void registerController(String identifier, IWorkspaceCanvasFormController controller) {
		if (controller instanceof WorkspaceComponent
				&& identifier.equals(((WorkspaceComponent) controller).getKey().getIdentifier())) {
			workspace.addComponent((WorkspaceComponent) controller);
		} else {
			workspace.addComponent(new CanvasComponent(identifier, controller));
		}
		controller.initialize(this);
	}

	private static IWorkspaceCanvasFormController toController(WorkspaceComponent component) {
		if (component instanceof CanvasComponent) {
			return ((CanvasComponent) component).controller;
		}
		if (component instanceof IWorkspaceCanvasFormController) {
			return (IWorkspaceCanvasFormController) component;
		}
		return null;
	}

	private ToolbarsController.ToolbarsView toolbars() {
		return workspace.getToolbarsController().getView();
	}

	@Override
	public void addToolbar(String identifier, int position, Integer line, Integer width, Integer gap,
			Integer minimumLinesWhenVisible, AbstractComponent... components) {
		ToolbarResizer resizer = toolbar(identifier, position, line);
		for (AbstractComponent component : components) {
			resizer.getToolbar().add((Component) component.getWrappedObject());
		}
		if (width != null) {
			resizer.setPreferredSize(new java.awt.Dimension(width, resizer.getPreferredSize().height));
		}
		toolbars().arrange();
	}

	@Override
	public void addToolbar(String identifier, Component... components) {
		ToolbarResizer resizer = toolbar(identifier, Integer.MAX_VALUE, null);
		for (Component component : components) {
			resizer.getToolbar().add(component);
		}
		toolbars().arrange();
	}

	private ToolbarResizer toolbar(String identifier, int position, Integer line) {
		ToolbarResizer resizer = getToolbar(identifier);
		if (resizer == null) {
			resizer = new ToolbarResizer(new Toolbar(identifier));
			toolbars().addToolbar(identifier, resizer, line == null ? 0 : line, position);
		}
		return resizer;
	}

	@Override
	public void setToolbarPosition(String identifier, int position) {
		toolbars().setToolbarPosition(identifier, position);
	}

	@Override
	public ToolbarResizer getToolbar(String identifier) {
		Component toolbar = toolbars().getToolbar(identifier);
		return toolbar instanceof ToolbarResizer ? (ToolbarResizer) toolbar : null;
	}

	@Override
	public void removeToolbar(String identifier) {
		toolbars().removeToolbar(identifier);
		toolbars().arrange();
	}

	/** The toolbar holding the desktop's top toolbar area. */
	public synchronized Toolbar getTopToolbar() {
		if (topToolbar == null) {
			topToolbar = new Toolbar("top");
			toolbars().addToolbar("top", topToolbar, 0, Integer.MIN_VALUE);
			toolbars().arrange();
		}
		return topToolbar;
	}

	public void setShowBreadCrumbBar(boolean show) {
		if (show) {
			if (toolbars().getToolbar(BREADCRUMB_TOOLBAR) == null) {
				toolbars().addToolbar(BREADCRUMB_TOOLBAR, breadCrumbLabel, 0, Integer.MAX_VALUE);
			}
			showBreadCrumb();
		} else {
			toolbars().removeToolbar(BREADCRUMB_TOOLBAR);
		}
		toolbars().arrange();
	}

	private void showBreadCrumb() {
		if (shownBreadCrumb != null) {
			shownBreadCrumb.removeObserver(breadCrumbObserver);
		}
		IWorkspaceCanvasFormController current = getCurrentController();
		shownBreadCrumb = current == null ? null : current.breadCrumb();
		if (shownBreadCrumb != null) {
			shownBreadCrumb.addObserver(breadCrumbObserver);
		}
		breadCrumbLabel.setText(shownBreadCrumb == null || shownBreadCrumb.get() == null ? "" : shownBreadCrumb.get());
	}

	@Override
	public XObject<WorkspaceMode> mode() {
		return mode;
	}

	@Override
	public boolean isLeftPaneVisible() {
		return workspace.isSidebarVisible();
	}

	@Override
	public void setLeftPaneVisible(boolean visible) {
		workspace.setSidebarVisible(visible);
		leftPaneVisible.set(Boolean.valueOf(visible));
	}

	/** Whether the left pane is shown, as an observable value. */
	public XBoolean leftPaneVisible() {
		return leftPaneVisible;
	}

	/** A canvas form controller shown as a workspace component. */
	private final class CanvasComponent implements WorkspaceComponent {

		private final WorkspaceComponentKey key;
		private final IWorkspaceCanvasFormController controller;

		CanvasComponent(String identifier, IWorkspaceCanvasFormController controller) {
			this.key = new WorkspaceComponentKey(identifier);
			this.controller = controller;
		}

		@Override
		public WorkspaceComponentKey getKey() {
			return key;
		}

		@Override
		public Component getView() {
			Form canvas = controller.getForm();
			if (canvas == null && controller instanceof AbstractController) {
				try {
					canvas = ((AbstractController) controller).getForm(null, WorkspaceController.this.getForm());
				} catch (Exception e) {
					throw new IllegalStateException("Cannot create the form of " + key.getIdentifier(), e);
				}
			}
			return canvas == null ? null : (Component) canvas.getWrappedObject();
		}

		@Override
		public boolean canHide() {
			return controller.canHide();
		}

		@Override
		public void beforeHide() {
			controller.beforeHide();
		}

		@Override
		public void beforeShow(Properties properties) {
			controller.beforeShow(properties);
		}

		@Override
		public boolean onClose() {
			return controller.onClose();
		}
	}

	/** The workspace's top form: its window is the desktop window. */
	private final class WorkspaceForm extends SwingForm implements TopLevelContainer {

		WorkspaceForm() {
			super(null, null, "workspace", null);
		}

		@Override
		protected JComponent createComponent() {
			return workspace.getView();
		}

		@Override
		public com.renvorio.hap.ui.components.Window getWindow() {
			return SwingWindow.of(SwingUtilities.getWindowAncestor(workspace.getView()));
		}
	}
}
