/* Stand-in for the host platform's keyboard shortcuts, each with its default key (a KeyStroke text; the setting "ris.shortcut.<NAME>" overrides it). */
package com.renvorio.ris.client.platform.keyboardshortcuts;

public enum KeyBoardShortCut {
	GOTO_SEARCH("F3"),
	LA_START_LIST("F5"),
	SEND_TO_CORRECTION("F8"),
	SEND_TO_SIGNOFF("F9"),
	SIGNOFF("F10"),
	TOGGLE_LEFT_NAVIGATION("F11");

	private final String defaultKey;

	KeyBoardShortCut(String defaultKey) {
		this.defaultKey = defaultKey;
	}

	public String getDefaultKey() {
		return defaultKey;
	}
}
