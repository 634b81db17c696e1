/*
 * Stand-in for the host platform's patient identifier (domainmodel.person): a patient id code with its issuer.
 */
package com.renvorio.ris.client.domainmodel.person;

public class PatientID extends PersonIdentityCode {

	private static final long serialVersionUID = 1L;

	public PatientID() {
		super(typeOf(PatientID.class));
	}
}
