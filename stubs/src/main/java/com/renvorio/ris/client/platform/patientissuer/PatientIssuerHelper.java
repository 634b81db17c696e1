/* Stand-in for the host platform's PatientIssuerHelper. */
package com.renvorio.ris.client.platform.patientissuer;

public enum PatientIssuerHelper {
	;
}
