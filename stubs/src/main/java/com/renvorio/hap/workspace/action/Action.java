/*
 * Stand-in for the host platform's workspace action of its data-driven framework: id, label, icons,
 * key stroke, an observable tooltip, enabled state and condition. execute performs the action (through
 * performAction, which subclasses give) while it is enabled and its condition holds; init hands it the
 * workspace it works in.
 */
package com.renvorio.hap.workspace.action;

import javax.swing.KeyStroke;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.workspace.controller.IWorkspaceController;

public class Action implements com.renvorio.hap.ui.action.Action {

	private final XString tooltip = new XString();
	private final XBoolean enabled = new XBoolean(Boolean.TRUE);
	private final XBoolean visible = new XBoolean(Boolean.TRUE);
	private XBoolean condition = new XBoolean(Boolean.TRUE);
	private String id;
	private String label;
	private final XString iconPath = new XString();
	private String toolbarIconPath;
	private KeyStroke keyStroke;
	private IWorkspaceController workspaceController;
	private XBoolean enabledSource;
	private XObserver enabledFollower;

	public Action() {
	}

	public Action(String label) {
		this.label = label;
	}

	public void init(IWorkspaceController workspaceController) {
		this.workspaceController = workspaceController;
	}

	public IWorkspaceController getWorkspaceController() {
		return workspaceController;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** The name of the action's icon, as an observable value. */
	public XString iconPath() {
		return iconPath;
	}

	public String getIconPath() {
		return iconPath.get();
	}

	public void setIconPath(String iconPath) {
		this.iconPath.set(iconPath);
	}

	/** The same as setIconPath. */
	public void setIcon(String iconPath) {
		setIconPath(iconPath);
	}

	public String getToolbarIconPath() {
		return toolbarIconPath;
	}

	public void setToolbarIconPath(String toolbarIconPath) {
		this.toolbarIconPath = toolbarIconPath;
	}

	public KeyStroke getKeyStroke() {
		return keyStroke;
	}

	public void setKeyStroke(KeyStroke keyStroke) {
		this.keyStroke = keyStroke;
	}

	public XString tooltip() {
		return tooltip;
	}

	public XBoolean enabled() {
		return enabled;
	}

	public boolean isEnabled() {
		return !Boolean.FALSE.equals(enabled.get());
	}

	public void setEnabled(boolean enabled) {
		this.enabled.set(Boolean.valueOf(enabled));
	}

	/** Enabled while the given value is true, following its changes. */
	public void setEnabled(XBoolean enabled) {
		if (enabledSource != null) {
			enabledSource.removeObserver(enabledFollower);
		}
		enabledSource = enabled;
		if (enabled != null) {
			if (enabledFollower == null) {
				enabledFollower = new XObserver() {
					@Override
					protected void update(XObservable observable, Object oldValue, int event) {
						setEnabled(Boolean.TRUE.equals(observable.get()));
					}
				};
			}
			enabled.addObserver(enabledFollower);
		}
		setEnabled(enabled != null && enabled.booleanValue());
	}

	/** Whether the action is shown, as an observable value. */
	public XBoolean visible() {
		return visible;
	}

	public boolean isVisible() {
		return !Boolean.FALSE.equals(visible.get());
	}

	public void setVisible(boolean visible) {
		this.visible.set(Boolean.valueOf(visible));
	}

	/** Releases the action: it stops following the value it was enabled by. */
	public void dispose() {
		if (enabledSource != null) {
			enabledSource.removeObserver(enabledFollower);
			enabledSource = null;
		}
	}

	/** Whether the action is offered at all. */
	public XBoolean condition() {
		return condition;
	}

	public void setCondition(XBoolean condition) {
		this.condition = condition;
	}

	/** Performs the action for the source while it is enabled and its condition holds. */
	@Override
	public void execute(Object source) {
		if (isEnabled() && !Boolean.FALSE.equals(condition.get())) {
			performAction(source);
		}
	}

	protected void performAction(Object source) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + "]";
	}
}
