package com.renvorio.ris.client.lta.hiddenstudy;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * {@link IEvent} sent around the emergency access started from the {@link HiddenStudyIndicatorPanel}:
 * {@link Action#KeepParentWindow} tells the window that shows the indicator whether it has to stay open
 * while the emergency access dialog is shown, {@link Action#ReLoad} asks the searches that may hide
 * studies to run again.
 */
public class HiddenStudyIndicatorEvent implements IEvent {

	public enum Action {
		/** Re-run the search, hidden studies may be visible now. */
		ReLoad,
		/** Keep (true) or release (false) the window that shows the indicator. */
		KeepParentWindow
	}

	private final Action action;

	private final boolean keepParentWindow;

	public HiddenStudyIndicatorEvent(Action action) {
		this(action, false);
	}

	public HiddenStudyIndicatorEvent(Action action, boolean keepParentWindow) {
		this.action = action;
		this.keepParentWindow = keepParentWindow;
	}

	public Action getAction() {
		return action;
	}

	public boolean isKeepParentWindow() {
		return keepParentWindow;
	}
}
