/*
 * Stand-in for the host platform's workflow rule (domainmodel.rule): a named rule of a rule package, made of
 * DSL parts, that can be active; held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.rule;

import java.util.List;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Rule extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Rule() {
		super(typeOf(Rule.class));
	}

	public String getName() {
		return getString("name");
	}

	public boolean getActive() {
		return getBoolean("active");
	}

	public void setActive(boolean active) {
		set("active", active);
	}

	public String getPackageName() {
		return getString("packageName");
	}

	public void setPackageName(String packageName) {
		set("packageName", packageName);
	}

	/** The rule's parts, a live list. */
	public List<RulePart> getParts() {
		return this.<RulePart>getListModel("parts").asList();
	}

	public void setParts(List<RulePart> parts) {
		set("parts", parts);
	}
}
