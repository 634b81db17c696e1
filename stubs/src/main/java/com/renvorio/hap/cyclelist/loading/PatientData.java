/* Stand-in for the host platform's patient handed to the image area: its identities, display name and whether it is the primary patient. */
package com.renvorio.hap.cyclelist.loading;

import com.renvorio.hap.cyclelist.data.PatientIdentity;

import java.util.Set;

public class PatientData {

	private final Set<PatientIdentity> identities;
	private final String displayName;
	private final boolean primary;

	public PatientData(Set<PatientIdentity> identities, String displayName, boolean primary) {
		this.identities = identities;
		this.displayName = displayName;
		this.primary = primary;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isPrimary() {
		return primary;
	}

	@Override
	public String toString() {
		return displayName + " " + identities + (primary ? " (primary)" : "");
	}
}
