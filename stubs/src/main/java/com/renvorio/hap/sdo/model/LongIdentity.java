/*
 * Stand-in for the host platform's numeric data object identity (hap.sdo.model).
 */
package com.renvorio.hap.sdo.model;

public final class LongIdentity implements Identity, Comparable<LongIdentity> {

	private static final long serialVersionUID = 1L;

	private final long primaryKey;

	public LongIdentity(long primaryKey) {
		this.primaryKey = primaryKey;
	}

	@Override
	public Long getPrimaryKey() {
		return primaryKey;
	}

	@Override
	public int compareTo(LongIdentity other) {
		return Long.compare(primaryKey, other.primaryKey);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LongIdentity && ((LongIdentity) obj).primaryKey == primaryKey;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(primaryKey);
	}

	@Override
	public String toString() {
		return String.valueOf(primaryKey);
	}
}
