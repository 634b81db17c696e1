/* Stand-in for the host platform's helper on server-side actions. */
package com.renvorio.ris.common.actionprovider;

public final class ActionHelper {

	private ActionHelper() {
	}

	public static boolean hasIdentifier(Action action, ActionIdentifier identifier) {
		return action != null && action.getIdentifier() == identifier;
	}
}
