/* Stand-in for the host platform's event asking a list to query again (label: the component's id) or telling that it did (label "...RequeryFinished"). */
package com.renvorio.ris.client.platform.events;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class RequerySearchEvent implements IEvent {

	private String label;

	public RequerySearchEvent() {
	}

	public RequerySearchEvent(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
