/* Stand-in for the host platform's component listener adapter: a component listener whose methods do nothing unless overridden. */
package com.renvorio.ris.client.platform.error;

import java.awt.event.ComponentAdapter;

public abstract class ComponentListenerAdapter extends ComponentAdapter {
}
