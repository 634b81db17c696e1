/* Stand-in for the host platform's procedure definition facts handed to the image area with a study. */
package com.renvorio.hap.cyclelist.loading;

public class ProcedureDefinitionData {

	private final String code;
	private final Boolean active;
	private final Boolean autoCreated;

	public ProcedureDefinitionData(String code, Boolean active, Boolean autoCreated) {
		this.code = code;
		this.active = active;
		this.autoCreated = autoCreated;
	}

	public String getCode() {
		return code;
	}

	public Boolean getActive() {
		return active;
	}

	@Override
	public String toString() {
		return code + (Boolean.TRUE.equals(active) ? "" : " (inactive)") + (Boolean.TRUE.equals(autoCreated) ? " (auto)" : "");
	}
}
