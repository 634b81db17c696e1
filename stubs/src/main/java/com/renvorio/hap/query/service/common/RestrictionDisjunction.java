/*
 * Stand-in for the host platform's restriction disjunction (hap.query.service.common): conjunctions of which one
 * must hold. An empty disjunction restricts nothing.
 */
package com.renvorio.hap.query.service.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RestrictionDisjunction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<RestrictionConjunction> restrictionConjunctions = new ArrayList<>();

	public RestrictionDisjunction() {
	}

	/**
	 * A disjunction of the given conjunctions; restrictions in the list (rather than conjunctions) form one
	 * conjunction together.
	 */
	public RestrictionDisjunction(List<?> parts) {
		List<Restriction> loose = new ArrayList<>();
		for (Object part : parts) {
			if (part instanceof RestrictionConjunction) {
				restrictionConjunctions.add((RestrictionConjunction) part);
			} else if (part instanceof Restriction) {
				loose.add((Restriction) part);
			}
		}
		if (!loose.isEmpty()) {
			restrictionConjunctions.add(new RestrictionConjunction(loose));
		}
	}

	/** The conjunctions (a live list). */
	public List<RestrictionConjunction> getRestrictionConjunctions() {
		return restrictionConjunctions;
	}

	/** True when some conjunction holds a restriction. */
	public boolean containsRestrictions() {
		for (RestrictionConjunction conjunction : restrictionConjunctions) {
			if (!conjunction.getRestrictions().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RestrictionDisjunction
				&& ((RestrictionDisjunction) obj).restrictionConjunctions.equals(restrictionConjunctions);
	}

	@Override
	public int hashCode() {
		return restrictionConjunctions.hashCode();
	}

	@Override
	public String toString() {
		return restrictionConjunctions.toString();
	}
}
