/* Stand-in for the host platform's resolver of the help context group that a component's window belongs to. */
package com.renvorio.hap.help.server.interfaces;

import java.awt.Component;

public interface IWindowResolver {

	/** The answer when the component's window is not one of the resolver's. */
	String NO_MATCH = "NO_MATCH";

	String getContextGroup(Component comp);
}
