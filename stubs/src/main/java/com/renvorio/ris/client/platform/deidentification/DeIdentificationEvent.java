/* Stand-in for the host platform's de-identification event: sent on the global event bus when what is shown de-identified may have changed, and why. */
package com.renvorio.ris.client.platform.deidentification;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class DeIdentificationEvent implements IEvent {

	public enum TriggerFrom {
		CONFIG_SWITCH,
		CYCLE_DATA_UPDATER,
		NAVIGATION_TO_TEXTAREA,
		TEXTAREA_UPDATER
	}

	private final TriggerFrom triggerFrom;

	public DeIdentificationEvent(TriggerFrom triggerFrom) {
		this.triggerFrom = triggerFrom;
	}

	public TriggerFrom getTriggerFrom() {
		return triggerFrom;
	}
}
