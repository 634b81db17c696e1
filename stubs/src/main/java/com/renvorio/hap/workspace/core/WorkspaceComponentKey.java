/*
 * Stand-in for the host platform's key of a workspace component: its identifier and the bound
 * properties that the workspace shows for it (title, visible).
 */
package com.renvorio.hap.workspace.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class WorkspaceComponentKey {

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final String identifier;
	private String title;
	private boolean visible;

	public WorkspaceComponentKey(String identifier) {
		this.identifier = identifier;
		this.title = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		String old = this.title;
		this.title = title;
		changes.firePropertyChange("title", old, title);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		boolean old = this.visible;
		this.visible = visible;
		changes.firePropertyChange("visible", old, visible);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changes.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changes.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public String toString() {
		return identifier;
	}
}
