/*
 * Stand-in for the host platform's rule part (domainmodel.rule): one DSL line of a rule with its parameter values.
 */
package com.renvorio.ris.client.domainmodel.rule;

import java.util.Map;

import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class RulePart extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RulePart() {
		super(typeOf(RulePart.class));
	}

	public String getDSLPartId() {
		return getString("dslPartId");
	}

	public void setDSLPartId(String id) {
		set("dslPartId", id);
	}

	/** The parameter values of the part, by parameter name. */
	@SuppressWarnings("unchecked")
	public XObject<Map<String, Object>> parameters() {
		return (XObject<Map<String, Object>>) getObservable("parameters");
	}
}
