/*
 * Stand-in for the host platform's activity context (workflow.model.task): a variant of an activity used by a
 * provider (e.g. the qc activity "segment"), with its display name and icon.
 */
package com.renvorio.ris.client.workflow.model.task;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class ActivityContext extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ActivityContext() {
		super(typeOf(ActivityContext.class));
	}

	public String getName() {
		return getString("name");
	}

	/** The name of the activity this context belongs to. */
	public String getActivityName() {
		return getString("activityName");
	}

	public LocalisedName getLocalisedDisplayName() {
		LocalisedName name = value("localisedDisplay");
		return name != null ? name : new LocalisedName(getName());
	}

	public String getIcon() {
		return getString("icon");
	}
}
