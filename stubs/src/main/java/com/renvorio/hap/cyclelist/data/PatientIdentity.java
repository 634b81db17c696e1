/* Stand-in for the host platform's patient identity (id, issuer code, whether it is the default id) handed to the image area. */
package com.renvorio.hap.cyclelist.data;

import java.util.Objects;

public class PatientIdentity {

	private final String id;
	private final String issuerCode;
	private final boolean defaultId;

	public PatientIdentity(String id, String issuerCode, boolean defaultId) {
		this.id = id;
		this.issuerCode = issuerCode;
		this.defaultId = defaultId;
	}

	public String getId() {
		return id;
	}

	public boolean isDefaultId() {
		return defaultId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PatientIdentity)) {
			return false;
		}
		PatientIdentity other = (PatientIdentity) o;
		return Objects.equals(id, other.id) && Objects.equals(issuerCode, other.issuerCode) && defaultId == other.defaultId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, issuerCode, defaultId);
	}

	@Override
	public String toString() {
		return id + "^" + issuerCode + (defaultId ? " (default)" : "");
	}
}
