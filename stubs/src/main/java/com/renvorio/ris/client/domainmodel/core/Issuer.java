/*
 * Stand-in for the host platform's domain object Issuer (domainmodel.core): an issuer (assigning authority) of patient identifiers.
 */
package com.renvorio.ris.client.domainmodel.core;

public class Issuer extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Issuer() {
		super(typeOf(Issuer.class));
	}

	public String getCode() {
		return getString("code");
	}
}
