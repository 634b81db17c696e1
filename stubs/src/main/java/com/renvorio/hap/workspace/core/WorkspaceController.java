/*
 * Stand-in for the host platform's workspace: keeps the workspace components by identifier and shows
 * one at a time in its view (the desktop's toolbars above, the current component's view below).
 * Navigating asks the shown component whether it can be left, calls its beforeHide and the new one's
 * beforeShow, switches the view, updates the keys' "visible" property and tells the navigation
 * listeners. Closing asks the close listeners and tells them and the components.
 */
package com.renvorio.hap.workspace.core;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.ui.IToolbarsContributor;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.components.toolbar.ToolbarsController;
import com.renvorio.hap.workspace.core.event.VetoableCloseListener;
import com.renvorio.hap.workspace.core.event.WorkspaceEvent;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent;

public class WorkspaceController {

	private static final Logger log = Logger.getLogger(WorkspaceController.class);

	public enum CloseMode {
		EXIT, LOGOUT
	}

	private static final List<WorkspaceController> workspaces = new CopyOnWriteArrayList<>();

	private final Map<String, WorkspaceComponent> components = new LinkedHashMap<>();
	private final Map<String, Component> shownViews = new LinkedHashMap<>();
	private final List<NavigationListener> navigationListeners = new CopyOnWriteArrayList<>();
	private final List<VetoableCloseListener> closeListeners = new CopyOnWriteArrayList<>();
	private final Deque<WorkspaceComponent> history = new ArrayDeque<>();
	private final CardLayout cards = new CardLayout();
	private final JPanel content = new JPanel(cards);
	private final JPanel sidebar = new JPanel(new BorderLayout());
	private JPanel view;
	private WorkspaceComponent current;

	private WorkspaceComponent navigatingTo;

	public WorkspaceController() {
		workspaces.add(this);
	}

	/** The workspace that holds the component, or null. */
	public static WorkspaceController getWorkspaceOf(WorkspaceComponent component) {
		for (WorkspaceController workspace : workspaces) {
			if (workspace.components.containsValue(component)) {
				return workspace;
			}
		}
		return null;
	}

	public synchronized void addComponent(WorkspaceComponent component) {
		String id = component.getKey().getIdentifier();
		WorkspaceComponent old = components.put(id, component);
		if (old != null && old != component) {
			Component oldView = shownViews.remove(id);
			if (oldView != null) {
				content.remove(oldView);
			}
		}
		if (component instanceof WorkspaceAware) {
			((WorkspaceAware) component).setWorkspaceController(this);
		}
		if (old != component) {
			// A component that makes its key visible asks to be shown.
			component.getKey().addPropertyChangeListener("visible", e -> {
				if (Boolean.TRUE.equals(e.getNewValue()) && current != component && navigatingTo != component
						&& components.get(id) == component) {
					navigate(id);
				}
			});
		}
		// A workspace always shows a page: the first one added until it navigates elsewhere.
		if (current == null) {
			show(component);
			current = component;
			component.getKey().setVisible(true);
		}
		log.debug("Workspace component added: " + id);
	}

	public synchronized void removeComponent(WorkspaceComponent component) {
		String id = component.getKey().getIdentifier();
		if (components.get(id) == component) {
			components.remove(id);
			Component oldView = shownViews.remove(id);
			if (oldView != null) {
				content.remove(oldView);
			}
			history.remove(component);
			if (current == component) {
				current = null;
			}
		}
	}

	public synchronized WorkspaceComponent getComponent(String identifier) {
		return components.get(identifier);
	}

	public synchronized List<WorkspaceComponent> getComponents() {
		return new ArrayList<>(components.values());
	}

	public WorkspaceComponent getCurrentComponent() {
		return current;
	}

	public boolean isVisible(String identifier) {
		WorkspaceComponent component = getComponent(identifier);
		return component != null && component == current && component.getKey().isVisible();
	}

	public boolean navigate(String identifier) {
		return navigate(identifier, new Properties());
	}

	public boolean navigate(String identifier, Properties properties) {
		WorkspaceComponent before = navigatingTo;
		navigatingTo = getComponent(identifier);
		try {
			return navigateTo(identifier, properties);
		} finally {
			navigatingTo = before;
		}
	}

	/** True while the workspace is navigating to the component (its views are being prepared and told). */
	public boolean isNavigatingTo(String identifier) {
		WorkspaceComponent target = navigatingTo;
		return target != null && target == getComponent(identifier);
	}

	private boolean navigateTo(String identifier, Properties properties) {
		WorkspaceComponent target = getComponent(identifier);
		if (target == null) {
			log.warn("No workspace component with the identifier " + identifier);
			return false;
		}
		if (target == current) {
			return true;
		}
		WorkspaceComponent from = current;
		if (from != null) {
			if (!from.canHide()) {
				return false;
			}
			from.beforeHide();
		}
		if (target instanceof LegacyWorkspaceComponent) {
			// A legacy canvas has its form built before it is told that it is about to be shown.
			((LegacyWorkspaceComponent) target).getFormView();
		}
		target.beforeShow(properties);
		if (target instanceof IToolbarsContributor) {
			((IToolbarsContributor) target).populateToolbars(getToolbarsController().getView());
			getToolbarsController().getView().arrange();
		}
		show(target);
		current = target;
		if (from != null) {
			history.remove(from);
			history.push(from);
			from.getKey().setVisible(false);
		}
		history.remove(target);
		target.getKey().setVisible(true);
		NavigationEvent event = new NavigationEvent(this, from, target);
		for (NavigationListener listener : navigationListeners) {
			try {
				listener.onNavigate(event);
			} catch (RuntimeException e) {
				// One failing listener does not keep the navigation from the others.
				log.error("A navigation listener failed on navigating to " + target.getKey().getIdentifier(), e);
			}
		}
		return true;
	}

	/** Leaves the component if it is shown, going back to the component shown before it. */
	public boolean navigateBack(WorkspaceComponent component) {
		if (component != current) {
			return true;
		}
		for (WorkspaceComponent previous : new ArrayList<>(history)) {
			if (previous != component && components.containsValue(previous)) {
				return navigate(previous.getKey().getIdentifier());
			}
		}
		return false;
	}

	private void show(WorkspaceComponent target) {
		String id = target.getKey().getIdentifier();
		Component targetView = target instanceof LegacyWorkspaceComponent ? ((LegacyWorkspaceComponent) target).getFormView()
				: target.getView();
		Component shown = shownViews.get(id);
		if (shown != targetView) {
			if (shown != null) {
				content.remove(shown);
			}
			if (targetView != null) {
				content.add(targetView, id);
				shownViews.put(id, targetView);
			}
		}
		if (targetView != null) {
			cards.show(content, id);
		}
		content.revalidate();
		content.repaint();
	}

	/** The desktop's toolbars, shared with the app context. */
	public ToolbarsController getToolbarsController() {
		return AppContext.getCurrentContext().getController(ToolbarsController.class);
	}

	/** The workspace's Swing view: the toolbars above the sidebar (left pane) and the shown component. */
	public synchronized JComponent getView() {
		if (view == null) {
			ToolbarsController toolbars = getToolbarsController();
			addListener(toolbars);
			view = new JPanel(new BorderLayout());
			view.add(toolbars.getView(), BorderLayout.NORTH);
			view.add(sidebar, BorderLayout.WEST);
			view.add(content, BorderLayout.CENTER);
		}
		return view;
	}

	/** The left pane of the workspace; it is shown only when it holds something and is set visible. */
	public JPanel getSidebar() {
		return sidebar;
	}

	public boolean isSidebarVisible() {
		return sidebar.isVisible();
	}

	public void setSidebarVisible(boolean visible) {
		sidebar.setVisible(visible);
		sidebar.revalidate();
	}

	public void addListener(NavigationListener listener) {
		navigationListeners.add(listener);
	}

	public void removeListener(NavigationListener listener) {
		navigationListeners.remove(listener);
	}

	public void addListener(VetoableCloseListener listener) {
		closeListeners.add(listener);
	}

	public void removeListener(VetoableCloseListener listener) {
		closeListeners.remove(listener);
	}

	/** Closes the workspace unless a close listener vetoes; returns whether it closed. */
	public boolean close(CloseMode mode) {
		WorkspaceEvent event = new WorkspaceEvent(this);
		for (VetoableCloseListener listener : closeListeners) {
			if (!listener.canClose(event, mode)) {
				return false;
			}
		}
		for (VetoableCloseListener listener : closeListeners) {
			listener.onClose(event);
		}
		for (WorkspaceComponent component : getComponents()) {
			component.onClose();
		}
		return true;
	}
}
