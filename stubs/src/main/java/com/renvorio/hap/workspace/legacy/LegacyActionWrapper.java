/*
 * Stand-in for the host platform's Swing wrapper of a workspace action: its name, icons, tooltip,
 * identifier and enabled state follow the wrapped action; pressing it executes the wrapped action.
 */
package com.renvorio.hap.workspace.legacy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.workspace.action.Action;

public class LegacyActionWrapper extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final transient Action action;

	public LegacyActionWrapper(Action action) {
		this.action = action;
		putValue(NAME, action.getLabel());
		putValue("identifier", action.getId());
		if (action.getIconPath() != null) {
			putValue(SMALL_ICON, HapUIDefaults.getInstance().getIcon(action.getIconPath(), IconSize.SMALL));
		}
		String large = action.getToolbarIconPath() != null ? action.getToolbarIconPath() : action.getIconPath();
		if (large != null) {
			putValue(LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon(large, IconSize.MEDIUM));
		}
		if (action.getKeyStroke() != null) {
			putValue(ACCELERATOR_KEY, action.getKeyStroke());
		}
		putValue(SHORT_DESCRIPTION, action.tooltip().get());
		XObserver follow = new XObserver() {
			@Override
			protected void update(XObservable observable, Object oldValue, int event) {
				putValue(SHORT_DESCRIPTION, action.tooltip().get());
				setEnabled(isOffered());
			}
		};
		action.tooltip().addObserver(follow);
		action.enabled().addObserver(follow);
		action.condition().addObserver(follow);
		super.setEnabled(isOffered());
	}

	private boolean isOffered() {
		return action.isEnabled() && !Boolean.FALSE.equals(action.condition().get());
	}

	/** The wrapped workspace action. */
	public Action getHRCPAction() {
		return action;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		action.execute(e == null ? this : e.getSource());
	}
}
