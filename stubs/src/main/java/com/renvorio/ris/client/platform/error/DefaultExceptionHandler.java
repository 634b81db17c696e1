/*
 * Stand-in for the host platform's default handling of failures: a "property not available" failure makes the
 * shown list query again (RequerySearchEvent with the shown component's id); any other failure is shown by the
 * error displayer that an adapter factory of the extension point com.renvorio.ris.client.platform.errorDisplayers
 * (element "factory", attributes "adaptableType" = failure class, "class" = IAdapterFactory) gives for it or its
 * first cause that has one (the displayer is shown that cause), else in a plain error dialog. After an access control
 * failure (or a failure caused by one) was shown, the handlers of the extension point
 * com.renvorio.ris.client.platform.accessControlExceptionHandlers (element "handler", attribute "class") are told of
 * the access control failure.
 */
package com.renvorio.ris.client.platform.error;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.events.RequerySearchEvent;
import com.renvorio.ris.client.platform.sdo.PNADetector;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;

public class DefaultExceptionHandler {

	private static final Logger log = Logger.getLogger(DefaultExceptionHandler.class);

	public static final String ERROR_DISPLAYERS = "com.renvorio.ris.client.platform.errorDisplayers";
	public static final String ACCESS_CONTROL_HANDLERS = "com.renvorio.ris.client.platform.accessControlExceptionHandlers";

	private static final DefaultExceptionHandler instance = new DefaultExceptionHandler();

	private volatile PNARequerySearchState requeryState = PNARequerySearchState.REQUERY_FININSHED;

	public static DefaultExceptionHandler getInstance() {
		return instance;
	}

	public PNARequerySearchState getRequeryState() {
		return requeryState;
	}

	public void setRequeryState(PNARequerySearchState requeryState) {
		this.requeryState = requeryState;
	}

	public void defaultExceptionHandling(Throwable exception) {
		log.error("Failure handled by the default exception handler", exception);
		if (SwingUtilities.isEventDispatchThread()) {
			handle(exception);
		} else {
			SwingUtilities.invokeLater(() -> handle(exception));
		}
	}

	private void handle(Throwable exception) {
		if (PNADetector.getInstance().isPNA(exception)) {
			WorkspaceComponent shown = DesktopController.getInstance().getCurrentComponent();
			if (shown != null) {
				requeryState = PNARequerySearchState.REQUERY_STARTED;
				AppContext.getCurrentContext().getGlobalEventBus()
						.sendEvent(new RequerySearchEvent(shown.getKey().getIdentifier()));
				return;
			}
		}
		IErrorDisplayer displayer = null;
		Throwable shown = exception;
		while (shown != null && (displayer = findDisplayer(shown)) == null) {
			shown = shown.getCause() == shown ? null : shown.getCause();
		}
		if (displayer != null) {
			displayer.showException(shown);
		} else {
			showPlainDialog(exception);
		}
		Throwable accessControl = find(exception, RisAccessControlException.class);
		if (accessControl != null) {
			for (Object handler : create(ACCESS_CONTROL_HANDLERS, "handler")) {
				if (handler instanceof IAccessControlExceptionHandler
						&& ((IAccessControlExceptionHandler) handler).OnExceptionConfirmed(accessControl)) {
					break;
				}
			}
		}
	}

	private static IErrorDisplayer findDisplayer(Throwable exception) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return null;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(ERROR_DISPLAYERS)) {
			try {
				Class<?> adaptable = Class.forName(element.getAttribute("adaptableType"), false,
						DefaultExceptionHandler.class.getClassLoader());
				if (adaptable.isInstance(exception)) {
					IAdapterFactory factory = (IAdapterFactory) element.createExecutableExtension("class");
					Object displayer = factory.getAdapter(exception, IErrorDisplayer.class);
					if (displayer instanceof IErrorDisplayer) {
						return (IErrorDisplayer) displayer;
					}
				}
			} catch (ClassNotFoundException | CoreException | RuntimeException e) {
				log.error("Error displayer factory " + element.getAttribute("class") + " failed", e);
			}
		}
		return null;
	}

	private static Throwable find(Throwable exception, Class<? extends Throwable> type) {
		for (Throwable t = exception; t != null; t = t.getCause() == t ? null : t.getCause()) {
			if (type.isInstance(t)) {
				return t;
			}
		}
		return null;
	}

	private static List<Object> create(String extensionPoint, String elementName) {
		List<Object> objects = new ArrayList<>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry != null) {
			for (IConfigurationElement element : registry.getConfigurationElementsFor(extensionPoint)) {
				if (elementName.equals(element.getName())) {
					try {
						objects.add(element.createExecutableExtension("class"));
					} catch (CoreException e) {
						log.error("Cannot create " + element.getAttribute("class"), e);
					}
				}
			}
		}
		return objects;
	}

	private static void showPlainDialog(Throwable exception) {
		HapOptionPaneWrapper pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
		List<Action> actions = new ArrayList<>();
		actions.add(pane.closeAction);
		pane.getModel().setActions(actions);
		pane.getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		pane.getModel().setTitle(Messages.ErrorTitle);
		String message = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage()
				: exception.getClass().getSimpleName();
		pane.getModel().setMainInstruction(MessageFormat.format(Messages.UnexpectedError, message));
		pane.popup();
	}
}
