/*
 * Stand-in for the host platform's restriction conjunction (hap.query.service.common): restrictions that must
 * all hold.
 */
package com.renvorio.hap.query.service.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the given restrictions into its own list, exposed live, which alone decides equality,
 * hash and text.
 */
public class RestrictionConjunction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Restriction> restrictions = new ArrayList<>();

	public RestrictionConjunction(Restriction... restrictions) {
		this.restrictions.addAll(Arrays.asList(restrictions));
	}

	public RestrictionConjunction(List<Restriction> restrictions) {
		if (restrictions != null) {
			this.restrictions.addAll(restrictions);
		}
	}

	/** The restrictions (a live list). */
	public List<Restriction> getRestrictions() {
		return restrictions;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RestrictionConjunction && ((RestrictionConjunction) obj).restrictions.equals(restrictions);
	}

	@Override
	public int hashCode() {
		return restrictions.hashCode();
	}

	@Override
	public String toString() {
		return restrictions.toString();
	}
}
