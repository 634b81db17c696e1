/*
 * Stand-in for the host platform's domain object IssuerDetails (domainmodel.core): how the identifiers of one issuer are shown (label, mask, use on this desktop).
 */
package com.renvorio.ris.client.domainmodel.core;

public class IssuerDetails extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public IssuerDetails() {
		super(typeOf(IssuerDetails.class));
	}

	public Issuer getIssuer() {
		return value("issuer");
	}

	public String getIssuerLabel() {
		return getString("issuerLabel");
	}

	public String getIssuerMask() {
		return getString("issuerMask");
	}

	/** True when the issuer's identifiers are only shown on the desktop whose patient issuer it is. */
	public boolean getUsingInDesktop() {
		return getBoolean("usingInDesktop");
	}
}
