/*
 * Stand-in for the host platform's query restriction (hap.query.service.common): a query parameter, an operator
 * and a value (IS when no operator is given).
 */
package com.renvorio.hap.query.service.common;

import java.io.Serializable;
import java.util.Objects;

public class Restriction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String parameter;
	private Operator operator;
	private Object value;

	public Restriction(String parameter, Operator operator, Object value) {
		this.parameter = parameter;
		this.operator = operator;
		this.value = value;
	}

	public Restriction(String parameter, Object value) {
		this(parameter, Operator.IS, value);
	}

	public String getParameter() {
		return parameter;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	/** The value; restriction values are serializable (they travel with the query to the server). */
	public Serializable getValue() {
		return (Serializable) value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Restriction)) {
			return false;
		}
		Restriction other = (Restriction) obj;
		return Objects.equals(parameter, other.parameter) && operator == other.operator
				&& Objects.deepEquals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parameter, operator);
	}

	@Override
	public String toString() {
		return parameter + " " + operator + " " + value;
	}
}
