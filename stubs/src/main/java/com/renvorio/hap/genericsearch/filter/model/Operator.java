/* Stand-in for the host platform's generic search (Operator), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Comparison of a criteria; its code is the name of the matching query restriction operator.
 */
public class Operator implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum DefaultOperator {
		IS, IS_NOT, STARTS_WITH, ENDS_WITH, CONTAINS, NOT_CONTAINS, LIKE, IN, NOT_IN, GREATER, GREATER_THAN,
		GREATER_OR_EQUAL, LESS, LESS_THAN, LESS_OR_EQUAL, BETWEEN, IS_NULL, IS_NOT_NULL;

		public Operator createOperator() {
			return new Operator(name());
		}
	}

	private final String code;

	public Operator(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Operator && Objects.equals(this.code, ((Operator) obj).code);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.code);
	}

	@Override
	public String toString() {
		return this.code;
	}
}
