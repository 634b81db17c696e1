/* Stand-in for the host platform's keyboard shortcut manager: the key of each shortcut (setting "ris.shortcut.<NAME>", else its default), its text, and binding it to an action. */
package com.renvorio.ris.client.platform.keyboardshortcuts;

import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import com.renvorio.hap.launch.HostSettings;

public final class ShortcutManager {

	private ShortcutManager() {
	}

	public static KeyStroke getKeyStroke(KeyBoardShortCut shortcut) {
		String key = HostSettings.get("ris.shortcut." + shortcut.name(), shortcut.getDefaultKey());
		KeyStroke stroke = KeyStroke.getKeyStroke(key);
		if (stroke == null) {
			throw new IllegalArgumentException("Not a key: " + key + " (shortcut " + shortcut + ")");
		}
		return stroke;
	}

	/** The key as shown to the user, e.g. "(Ctrl+F9)". */
	public static String getLocalizedKeyMap(KeyBoardShortCut shortcut) {
		KeyStroke stroke = getKeyStroke(shortcut);
		String modifiers = InputEvent.getModifiersExText(stroke.getModifiers());
		String key = java.awt.event.KeyEvent.getKeyText(stroke.getKeyCode());
		return "(" + (modifiers.isEmpty() ? key : modifiers + "+" + key) + ")";
	}

	/** Performs the action when the shortcut's key is pressed in the component's window. */
	public static void linkKeyboardShortCut(JComponent component, KeyBoardShortCut shortcut, Action action) {
		component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(getKeyStroke(shortcut), shortcut.name());
		component.getActionMap().put(shortcut.name(), action);
	}
}
