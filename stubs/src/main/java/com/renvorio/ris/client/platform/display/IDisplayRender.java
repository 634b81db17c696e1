/* Stand-in for the host platform's display render: the display text of the values it knows, null for others. */
package com.renvorio.ris.client.platform.display;

public interface IDisplayRender {

	String render(Object value);
}
