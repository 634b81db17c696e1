/* Stand-in for the host platform's render of an item's name in the delete dialogs. */
package com.renvorio.ris.client.platform.dependencycheck;

public interface WarningItemRender {

	String render(Object item);
}
