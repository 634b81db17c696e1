/*
 * Stand-in for the host platform's workflow activity (workflow.model.activity): the kind of work a task is
 * (reading, qc, approval, ...), with its display name and icon; held in memory as a property map.
 */
package com.renvorio.ris.client.workflow.model.activity;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class Activity extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Activity() {
		super(typeOf(Activity.class));
	}

	public Long getId() {
		return getPrimaryKey();
	}

	/** The activity name (e.g. "reading"). */
	public String getName() {
		return getString("name");
	}

	public LocalisedName getLocalisedDisplayName() {
		LocalisedName name = value("localisedDisplay");
		return name != null ? name : new LocalisedName(getName());
	}

	/** The name of the activity's icon. */
	public String getIcon() {
		return getString("icon");
	}
}
