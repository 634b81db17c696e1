/*
 * Adds property change notification to a dock key, so that listeners learn when its visibility is
 * switched.
 */
package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.hap.docks.DockKey;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A dock key whose visibility can be listened to ("visible").
 */
public class TextAreaDockKey extends DockKey {

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public TextAreaDockKey(String identifier, String title) {
		super(identifier, title);
	}

	@Override
	public void setVisible(boolean visible) {
		// The old value is read before the superclass changes it. PropertyChangeSupport fires
		// nothing when old and new are equal, so setting the same visibility again notifies
		// nobody.
		boolean old = isVisible();
		super.setVisible(visible);
		changes.firePropertyChange("visible", old, visible);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}
}
