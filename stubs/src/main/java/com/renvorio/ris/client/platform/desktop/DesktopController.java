/*
 * Stand-in for the host platform's desktop controller: the desktop's workspace shown in a window (a JFrame):
 * the desktop components by id (their key's identifier) and by class, the desktop's toolbars above the shown
 * component's view and the workspace's sidebar at the left, which shows the sidebar components one below the
 * other. navigate(id) shows that component and tells the navigation listeners. The browser page (URLBrowserController)
 * is the canvas "Google". After the first navigation the window's menu bar is built from the extension point
 * com.renvorio.ris.client.platform.desktopActions (<menu id class|label/>, <action menu label class/>; an action without a
 * constructor of no arguments is made with the one taking the desktop's workspace as a Lambda). The window's
 * title comes from the setting "ris.desktop.title" (default "RIS").
 */
package com.renvorio.ris.client.platform.desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.core.WorkspaceAware;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.core.WorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.dashboard.controller.URLBrowserController;
import com.renvorio.ris.client.platform.core.Lambda;
import com.renvorio.ris.client.platform.locked.DesktopLockController;

public class DesktopController extends WorkspaceController {

	private static final Logger log = Logger.getLogger(DesktopController.class);

	/** The host's extension point of the desktop's menu bar. */
	public static final String DESKTOP_ACTIONS = "com.renvorio.ris.client.platform.desktopActions";

	/** The workspace canvas of the browser page. */
	public static final String BROWSER_PAGE = "Google";

	private static final String MENU_ACTION = "desktopAction";

	private static DesktopController instance;

	private final FrameController frameController = new FrameController();
	private final List<WorkspaceComponent> sidebarComponents = new ArrayList<>();
	private final JPanel sidebarContent = new JPanel(new GridLayout(0, 1));

	private JFrame frame;
	private boolean menuBarBuilt;
	private volatile boolean navigationEnabled = true;

	private DesktopController() {
		// The sidebar shows once a component (e.g. a list area) asks for it.
		getSidebar().setVisible(false);
	}

	public static synchronized DesktopController getInstance() {
		if (instance == null) {
			instance = new DesktopController();
			LegacyWorkspaceController.of(instance).registerController(BROWSER_PAGE, new URLBrowserController());
		}
		return instance;
	}

	/** Whether the desktop has been created. */
	public static synchronized boolean isAssigned() {
		return instance != null;
	}

	/** The desktop window, created on first use. */
	public synchronized JFrame getFrame() {
		if (frame == null) {
			frame = new JFrame(HostSettings.get("ris.desktop.title", "RIS"));
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					if (close(CloseMode.EXIT)) {
						frame.dispose();
						// Not on the Swing thread: the shutdown listeners the exit runs may wait for it.
						new Thread(() -> System.exit(0), "RIS exit").start();
					}
				}
			});
			JPanel sidebar = getSidebar();
			sidebar.setPreferredSize(new Dimension(250, 0));
			sidebar.add(sidebarContent, BorderLayout.CENTER);
			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(getView(), BorderLayout.CENTER);
			frame.setSize(new Dimension(1280, 900));
			frame.setLocationRelativeTo(null);
		}
		return frame;
	}

	/** Shows the desktop window. */
	public void open() {
		onEdt(() -> {
			getFrame().setVisible(true);
			return null;
		});
	}

	public FrameController getFrameController() {
		return frameController;
	}

	/** Adds a desktop component under its key's identifier; a component that listens to navigation is told of it. */
	@Override
	public synchronized void addComponent(WorkspaceComponent component) {
		super.addComponent(component);
		if (component instanceof NavigationListener && !(component instanceof WorkspaceAware)) {
			addListener((NavigationListener) component);
		}
		log.info("Desktop component added: " + component.getKey().getIdentifier());
	}

	/**
	 * Adds a component declared for the sidebar (location="sidebar"): its view is shown in the sidebar, below the
	 * sidebar components added before it, titled with its key's title; it is no page to navigate to.
	 */
	public void addSidebarComponent(WorkspaceComponent component) {
		synchronized (this) {
			if (sidebarComponents.contains(component)) {
				return;
			}
			sidebarComponents.add(component);
		}
		if (component instanceof NavigationListener) {
			addListener((NavigationListener) component);
		}
		onEdt(() -> {
			getFrame();
			JPanel holder = new JPanel(new BorderLayout());
			holder.setName(component.getKey().getIdentifier());
			String title = component.getKey().getTitle();
			if (title != null) {
				holder.setBorder(BorderFactory.createTitledBorder(title));
			}
			Component view = component.getView();
			if (view != null) {
				holder.add(view, BorderLayout.CENTER);
			}
			sidebarContent.add(holder);
			sidebarContent.revalidate();
			return null;
		});
		log.info("Sidebar component added: " + component.getKey().getIdentifier());
	}

	/** The first component that is an instance of that class. */
	public <T> Optional<T> getComponent(Class<T> type) {
		for (WorkspaceComponent component : getComponents()) {
			if (type.isInstance(component)) {
				return Optional.of(type.cast(component));
			}
		}
		return Optional.empty();
	}

	/** Whether the component shown has that title. */
	public boolean isVisibleByTitle(String title) {
		WorkspaceComponent shown = getCurrentComponent();
		return shown != null && title != null && title.equals(shown.getKey().getTitle());
	}

	/**
	 * Shows the component of that id in the window (on the event thread) and tells the navigation listeners.
	 * Refused while navigation is disabled.
	 */
	@Override
	public boolean navigate(String identifier, Properties properties) {
		if (!navigationEnabled) {
			log.info("Navigation to " + identifier + " refused: navigation is disabled");
			return false;
		}
		Boolean navigated = onEdt(() -> {
			try {
				return super.navigate(identifier, properties);
			} finally {
				if (getCurrentComponent() != null) {
					buildMenuBar();
				}
			}
		});
		return navigated != null && navigated;
	}

	public void setNavigationEnabled(boolean enabled) {
		navigationEnabled = enabled;
	}

	@Override
	public void setSidebarVisible(boolean visible) {
		onEdt(() -> {
			getFrame();
			super.setSidebarVisible(visible);
			frame.getContentPane().revalidate();
			return null;
		});
	}

	/**
	 * Builds the window's menu bar once, from the menus and actions declared at DESKTOP_ACTIONS: each action is
	 * created once and initialised with the desktop's workspace; an action without a name takes the declared label.
	 * Items are re-evaluated (shown, enabled) each time their menu opens; a menu of a SubMenuAction is shown while
	 * the action's condition holds.
	 */
	private void buildMenuBar() {
		if (menuBarBuilt) {
			return;
		}
		menuBarBuilt = true;
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return;
		}
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(DESKTOP_ACTIONS);
		IWorkspaceController workspace = LegacyWorkspaceController.of(this);
		JMenuBar menuBar = new JMenuBar();
		Map<String, JMenu> menus = new LinkedHashMap<>();
		for (IConfigurationElement element : elements) {
			if ("menu".equals(element.getName())) {
				JMenu menu = createMenu(element, workspace);
				if (menu != null) {
					menus.put(element.getAttribute("id"), menu);
					menuBar.add(menu);
				}
			}
		}
		for (IConfigurationElement element : elements) {
			if ("action".equals(element.getName())) {
				JMenu menu = menus.get(element.getAttribute("menu"));
				if (menu == null) {
					log.warn("No desktop menu " + element.getAttribute("menu") + " for the action " + element.getAttribute("class"));
					continue;
				}
				JMenuItem item = createMenuItem(element, workspace);
				if (item != null) {
					menu.add(item);
				}
			}
		}
		getFrame().setJMenuBar(menuBar);
		frame.getRootPane().revalidate();
	}

	private JMenu createMenu(IConfigurationElement element, IWorkspaceController workspace) {
		JMenu menu = new JMenu(element.getAttribute("label"));
		menu.setName(element.getAttribute("id"));
		if (element.getAttribute("class") != null) {
			Action action = (Action) createDeclared(element, workspace);
			if (action == null) {
				return null;
			}
			if (action.getLabel() != null) {
				menu.setText(action.getLabel());
			}
			menu.setVisible(!Boolean.FALSE.equals(action.condition().get()));
			action.condition().addObserver(new XObserver() {
				@Override
				protected void update(XObservable observable, Object oldValue, int event) {
					SwingUtilities.invokeLater(() -> menu.setVisible(!Boolean.FALSE.equals(observable.get())));
				}
			});
		}
		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				for (Component item : menu.getMenuComponents()) {
					if (item instanceof JMenuItem && ((JMenuItem) item).getClientProperty(MENU_ACTION) instanceof Action) {
						Action action = (Action) ((JMenuItem) item).getClientProperty(MENU_ACTION);
						item.setVisible(action.isVisible());
						item.setEnabled(action.isEnabled() && !Boolean.FALSE.equals(action.condition().get()));
					}
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		return menu;
	}

	private JMenuItem createMenuItem(IConfigurationElement element, IWorkspaceController workspace) {
		Object created = createDeclared(element, workspace);
		String label = element.getAttribute("label");
		javax.swing.Action swingAction;
		if (created instanceof Action) {
			Action action = (Action) created;
			if (created instanceof javax.swing.Action) {
				swingAction = (javax.swing.Action) created;
				if (swingAction.getValue(javax.swing.Action.NAME) == null) {
					action.setLabel(label);
				}
			} else {
				if (action.getLabel() == null) {
					action.setLabel(label);
				}
				swingAction = new LegacyActionWrapper(action);
			}
		} else if (created instanceof javax.swing.Action) {
			swingAction = (javax.swing.Action) created;
			if (swingAction.getValue(javax.swing.Action.NAME) == null) {
				swingAction.putValue(javax.swing.Action.NAME, label);
			}
		} else {
			if (created != null) {
				log.error("The desktop action " + element.getAttribute("class") + " is no action");
			}
			return null;
		}
		JMenuItem item = new JMenuItem(swingAction);
		item.setName(element.getAttribute("class"));
		if (created instanceof Action) {
			item.putClientProperty(MENU_ACTION, created);
		}
		return item;
	}

	/**
	 * The declared object, created once and initialised with the workspace; null (logged) when that fails. An action
	 * without a constructor of no arguments is made with its constructor taking the workspace as a Lambda.
	 */
	private static Object createDeclared(IConfigurationElement element, IWorkspaceController workspace) {
		try {
			Object created = createWithWorkspaceLambda(element.getAttribute("class"));
			if (created == null) {
				created = element.createExecutableExtension("class");
			}
			if (created instanceof Action) {
				((Action) created).init(workspace);
			}
			return created;
		} catch (CoreException | ReflectiveOperationException | RuntimeException | LinkageError e) {
			log.error("Cannot create the desktop action " + element.getAttribute("class"), e);
			return null;
		}
	}

	/** The action made through its constructor taking a Lambda of the desktop's workspace; null when it has none but one of no arguments. */
	private static Object createWithWorkspaceLambda(String className) throws ReflectiveOperationException {
		Class<?> type = Class.forName(className);
		if (Arrays.stream(type.getConstructors()).anyMatch(constructor -> constructor.getParameterCount() == 0)) {
			return null;
		}
		Lambda<com.renvorio.hap.workspace.controller.WorkspaceController> workspace = () -> LegacyWorkspaceController.of(getInstance());
		return type.getConstructor(Lambda.class).newInstance(workspace);
	}

	/** Whether the desktop is locked. */
	public boolean isLocked() {
		return new DesktopLockController().isLocked();
	}

	private static <T> T onEdt(Callable<T> work) {
		AtomicReference<T> result = new AtomicReference<>();
		Runnable runnable = () -> {
			try {
				result.set(work.call());
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return result.get();
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		}
		return result.get();
	}

	/** The desktop window's controller. */
	public class FrameController {

		public JFrame getView() {
			return getFrame();
		}
	}
}
