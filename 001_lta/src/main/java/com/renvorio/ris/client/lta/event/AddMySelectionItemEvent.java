/*
 * Event pairing a list of observable data objects with an AddStudiesToReading value. Both are kept
 * as the references given and returned as is, so later changes to the caller's list show through.
 */
package com.renvorio.ris.client.lta.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.hap.rcp.sdo.core.ObservableDataObject;
import com.renvorio.ris.common.reporting.AddStudiesToReading;

import java.util.List;

public class AddMySelectionItemEvent implements IEvent {
	private List<ObservableDataObject> objects;
	private AddStudiesToReading addStudiesToReading;

	public AddMySelectionItemEvent(List<ObservableDataObject> objects,AddStudiesToReading addStudiesToReading) {
		this.objects = objects;
		this.addStudiesToReading  = addStudiesToReading;
	}

	public List<ObservableDataObject> getObjects() {
		return objects;
	}

	public AddStudiesToReading getAddStudiesToReading() {
		return addStudiesToReading;
	}

}
