/*
 * Stand-in for the host platform's key of a dockable: its identifier, title, icon and visibility. Listeners for
 * "dockable.add" and "dockable.load" hear when the dockable is about to be added to a dock or loaded into it.
 */
package com.renvorio.hap.docks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.Icon;

public class DockKey {

	private final String identifier;
	private final String title;
	private final VetoableChangeSupport vetoableChanges = new VetoableChangeSupport(this);
	private Icon icon;
	private boolean visible = true;

	public DockKey(String identifier, String title) {
		this.identifier = identifier;
		this.title = title;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addVetoableChangeListener(String event, VetoableChangeListener listener) {
		vetoableChanges.addVetoableChangeListener(event, listener);
	}

	/** Tells the listeners of the event (e.g. "dockable.add"); a listener may veto. */
	public void fireVetoableChange(String event, Object dock) throws PropertyVetoException {
		vetoableChanges.fireVetoableChange(new PropertyChangeEvent(this, event, null, dock));
	}
}
