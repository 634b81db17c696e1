/*
 * Stand-in for the host platform's help system. Once created it answers F1: the window resolvers contributed
 * through the extension point com.renvorio.hap.help.windowResolvers (element <resolver class="..."/>, an
 * IWindowResolver) name the context group of the focused component, and the group's current help context is
 * shown. No help pages are installed, so help is shown as a plain message naming the help topic.
 */
package com.renvorio.hap.help.server;

import com.renvorio.hap.help.server.interfaces.IWindowResolver;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class HapHelpSystem {

	private static final Logger log = Logger.getLogger(HapHelpSystem.class);
	private static final String RESOLVERS = "com.renvorio.hap.help.windowResolvers";
	private static HapHelpSystem instance;

	private HapHelpSystem() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(event -> {
			if (event.getID() == KeyEvent.KEY_PRESSED && event.getKeyCode() == KeyEvent.VK_F1) {
				showHelpFor(event.getComponent());
				return true;
			}
			return false;
		});
	}

	public static synchronized HapHelpSystem getInstance() {
		if (instance == null) {
			instance = new HapHelpSystem();
		}
		return instance;
	}

	public void showHelpContext(String group, String contextId) {
		log.info("Help for " + group + " / " + contextId);
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null,
				"No help page is installed for the topic \"" + contextId + "\".", "Help", JOptionPane.INFORMATION_MESSAGE));
	}

	private void showHelpFor(Component component) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null || component == null) {
			return;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(RESOLVERS)) {
			try {
				String group = ((IWindowResolver) element.createExecutableExtension("class")).getContextGroup(component);
				if (!IWindowResolver.NO_MATCH.equals(group)) {
					String context = HelpContextPublisher.getInstance().getContext(group);
					if (context != null) {
						showHelpContext(group, context);
					}
					return;
				}
			} catch (CoreException e) {
				log.error("Cannot create the window resolver " + element.getAttribute("class"), e);
			}
		}
	}
}
