/*
 * Stand-in for the host platform's toolbar toggle button of a workspace action: shows the action's
 * icon and tooltip, is enabled with it, is active (selected) while the shared index holds its own index,
 * and pressing it (or the action's key, anywhere in its window) executes the action. With keep selection,
 * pressing an active button leaves it active.
 */
package com.renvorio.hap.workspace.action;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.components.swing.ToggleButton;

public class ActionToggleButton extends ToggleButton {

	private final XInteger activeIndex;
	private final int index;
	private final XBoolean active = new XBoolean(Boolean.FALSE);
	private final XObserver actionObserver = new XObserver() {
		@Override
		protected void update(XObservable observable, Object oldValue, int event) {
			showAction();
		}
	};
	private Action action;
	private boolean keepSelection;

	public ActionToggleButton(SwingForm form, Action action, XInteger activeIndex, int index) {
		super(action.getId(), form);
		this.activeIndex = activeIndex;
		this.index = index;
		activeIndex.addObserver(new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue, int event) {
				active.set(Boolean.valueOf(isActive()));
				showSelection();
			}
		});
		active.set(Boolean.valueOf(isActive()));
		setAction(action);
	}

	private boolean isActive() {
		return Objects.equals(activeIndex.get(), Integer.valueOf(index));
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		if (this.action != null) {
			this.action.enabled().removeObserver(actionObserver);
			this.action.tooltip().removeObserver(actionObserver);
		}
		this.action = action;
		action.enabled().addObserver(actionObserver);
		action.tooltip().addObserver(actionObserver);
		enabled().set(Boolean.valueOf(action.isEnabled()));
		showAction();
	}

	/** Whether the shared index holds this button's index. */
	public XBoolean active() {
		return active;
	}

	public void setKeepSelection(boolean keepSelection) {
		this.keepSelection = keepSelection;
	}

	@Override
	protected void created(JComponent swing) {
		super.created(swing);
		showAction();
	}

	private void showAction() {
		enabled().set(Boolean.valueOf(action.isEnabled()));
		toolTipText().set(action.tooltip().get());
		if (isCreated()) {
			JToggleButton button = toggleButton();
			String icon = action.getToolbarIconPath() != null ? action.getToolbarIconPath() : action.getIconPath();
			button.setIcon(icon == null ? null : HapUIDefaults.getInstance().getIcon(icon, IconSize.MEDIUM));
			if (icon == null && action instanceof javax.swing.Action) {
				// A Swing action may carry its toolbar icon itself.
				button.setIcon((javax.swing.Icon) ((javax.swing.Action) action).getValue(javax.swing.Action.LARGE_ICON_KEY));
			}
			if (button.getIcon() == null) {
				button.setText(action.getLabel());
			}
			button.setName(action.getId());
			if (action.getKeyStroke() != null) {
				button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(action.getKeyStroke(), "pressAction");
				button.getActionMap().put("pressAction", new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						button.doClick();
					}
				});
			}
		}
	}

	@Override
	protected void pressed() {
		boolean wasActive = isActive();
		action.execute(this);
		if (wasActive && keepSelection) {
			activeIndex.set(Integer.valueOf(index));
		}
		showSelection();
	}

	@Override
	protected boolean isSelected() {
		return isActive();
	}
}
