/*
 * Stand-in for the host platform's legacy action: a workspace action that is also a Swing action. Its
 * Swing values (name, icons, tooltip, identifier) follow the workspace properties; pressing it executes
 * it, and executing it runs actionPerformed when a subclass gives that instead of performAction.
 */
package com.renvorio.hap.workspace.legacy;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.workspace.action.Action;

public class LegacyAction extends Action implements javax.swing.Action {

	private final Map<String, Object> values = new HashMap<>();
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private boolean dispatching;
	private final XObserver enabledFollower = new XObserver() {
		@Override
		protected void update(XObservable observable, Object oldValue, int event) {
			changes.firePropertyChange("enabled", null, Boolean.valueOf(isEnabled()));
		}
	};

	public LegacyAction() {
		tooltip().addObserver(new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue, int event) {
				putValue(SHORT_DESCRIPTION, observable.get());
			}
		});
		iconPath().addObserver(new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue, int event) {
				String path = (String) observable.get();
				putValue(SMALL_ICON, path == null ? null : HapUIDefaults.getInstance().getIcon(path, IconSize.SMALL));
				if (getToolbarIconPath() == null) {
					putValue(LARGE_ICON_KEY, path == null ? null : HapUIDefaults.getInstance().getIcon(path, IconSize.MEDIUM));
				}
			}
		});
		enabled().addObserver(enabledFollower);
		condition().addObserver(enabledFollower);
	}

	public LegacyAction(String label) {
		this();
		setLabel(label);
	}

	@Override
	public void setLabel(String label) {
		super.setLabel(label);
		putValue(NAME, label);
	}

	@Override
	public void setId(String id) {
		super.setId(id);
		putValue("identifier", id);
	}

	@Override
	public void setToolbarIconPath(String toolbarIconPath) {
		super.setToolbarIconPath(toolbarIconPath);
		putValue(LARGE_ICON_KEY, toolbarIconPath == null ? null : HapUIDefaults.getInstance().getIcon(toolbarIconPath, IconSize.MEDIUM));
	}

	@Override
	public Object getValue(String key) {
		synchronized (values) {
			return values.get(key);
		}
	}

	@Override
	public void putValue(String key, Object value) {
		Object old;
		synchronized (values) {
			old = values.put(key, value);
		}
		if ("identifier".equals(key) && !Objects.equals(value, getId()) && (value == null || value instanceof String)) {
			super.setId((String) value);
		} else if (NAME.equals(key) && !Objects.equals(value, getLabel()) && (value == null || value instanceof String)) {
			super.setLabel((String) value);
		} else if (SHORT_DESCRIPTION.equals(key) && !Objects.equals(value, tooltip().get()) && (value == null || value instanceof String)) {
			tooltip().set((String) value);
		}
		changes.firePropertyChange(key, old, value);
	}

	/** Enabled while the workspace action is enabled and its condition holds. */
	@Override
	public boolean isEnabled() {
		return super.isEnabled() && !Boolean.FALSE.equals(condition().get());
	}

	@Override
	public void setCondition(XBoolean condition) {
		condition().removeObserver(enabledFollower);
		super.setCondition(condition);
		condition.addObserver(enabledFollower);
		changes.firePropertyChange("enabled", null, Boolean.valueOf(isEnabled()));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/** Pressing the action executes it. */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!dispatching) {
			execute(e == null ? this : e.getSource());
		}
	}

	/** Runs actionPerformed, for subclasses that give that instead. */
	@Override
	protected void performAction(Object source) {
		if (!dispatching) {
			dispatching = true;
			try {
				actionPerformed(new ActionEvent(source == null ? this : source, ActionEvent.ACTION_PERFORMED, String.valueOf(getId())));
			} finally {
				dispatching = false;
			}
		}
	}
}
