/*
 * Stand-in for the host platform's desktop integration (handing the loaded study on to other desktop programs):
 * active when the setting "ris.desktopIntegration.active" is true (default false); it then needs the patient and
 * procedure fields that it hands on.
 */
package com.renvorio.ris.client.platform.desktop;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public final class DesktopIntegration {

	private DesktopIntegration() {
	}

	public static boolean isActive() {
		return Boolean.parseBoolean(HostSettings.get("ris.desktopIntegration.active", "false"));
	}

	/** Adds to the task's select clause the patient identities, names and procedure definition handed on. */
	public static void addToSelectClause(RisTaskInstanceTypeInfo typeInfo) {
		typeInfo.addRequestedProcedures().addProcedureDefinition();
		typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
		typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addAllIds().addIssuer();
		typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addPatientName();
		typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addMaidenName();
	}
}
