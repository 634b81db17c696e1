/*
 * Stand-in for the host platform's query operator (hap.query.service.common): how a restriction compares a
 * property with its value. The names match the generic search's default operators.
 */
package com.renvorio.hap.query.service.common;

public enum Operator {
	IS, IS_NOT, IN, CONTAINS, STARTS_WITH, GREATER_THAN, GREATER_OR_EQUAL, LESS_THAN, LESS_OR_EQUAL, BETWEEN
}
