/*
 * Stand-in for the host platform's desktop controller: the desktop's workspace shown in a window (a JFrame):
 * the desktop components by id (their key's identifier) and by class, the desktop's toolbars above the shown
 * component's view and a sidebar at the window's left. navigate(id) shows that component and tells the
 * navigation listeners. The window's title comes from the setting "ris.desktop.title" (default "RIS").
 */
package com.renvorio.ris.client.platform.desktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.core.WorkspaceAware;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.core.WorkspaceController;
import com.renvorio.ris.client.platform.locked.DesktopLockController;

public class DesktopController extends WorkspaceController {

	private static final Logger log = Logger.getLogger(DesktopController.class);

	private static DesktopController instance;

	private final FrameController frameController = new FrameController();

	private JFrame frame;
	private JPanel sidebar;
	private volatile boolean navigationEnabled = true;

	public static synchronized DesktopController getInstance() {
		if (instance == null) {
			instance = new DesktopController();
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
						System.exit(0);
					}
				}
			});
			sidebar = new JPanel(new BorderLayout());
			sidebar.setPreferredSize(new Dimension(250, 0));
			sidebar.setVisible(false);
			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(getView(), BorderLayout.CENTER);
			frame.getContentPane().add(sidebar, BorderLayout.WEST);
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
		Boolean navigated = onEdt(() -> super.navigate(identifier, properties));
		return navigated != null && navigated;
	}

	public void setNavigationEnabled(boolean enabled) {
		navigationEnabled = enabled;
	}

	public boolean isSidebarVisible() {
		Boolean visible = onEdt(() -> {
			getFrame();
			return sidebar.isVisible();
		});
		return visible != null && visible;
	}

	public void setSidebarVisible(boolean visible) {
		onEdt(() -> {
			getFrame();
			sidebar.setVisible(visible);
			frame.getContentPane().revalidate();
			return null;
		});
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
