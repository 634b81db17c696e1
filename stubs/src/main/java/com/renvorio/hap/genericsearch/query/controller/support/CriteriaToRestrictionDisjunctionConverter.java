/* Stand-in for the host platform's generic search (CriteriaToRestrictionDisjunctionConverter), written from its callers. */
package com.renvorio.hap.genericsearch.query.controller.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;

/**
 * Turns the criteria groups of a filter into the restrictions of a query request and back.
 */
public class CriteriaToRestrictionDisjunctionConverter {

	/**
	 * @return one disjunction holding a conjunction per criteria group
	 */
	public RestrictionDisjunction[] convert(List<CriteriaGroup> criteriaGroups) {
		List<RestrictionConjunction> conjunctions = new ArrayList<>();
		if (criteriaGroups != null) {
			for (CriteriaGroup group : criteriaGroups) {
				List<Restriction> restrictions = new ArrayList<>();
				for (Criteria<?> criteria : group.getCriteriaList()) {
					Restriction restriction = toRestriction(criteria);
					if (restriction != null) {
						restrictions.add(restriction);
					}
				}
				if (!restrictions.isEmpty()) {
					conjunctions.add(new RestrictionConjunction(restrictions));
				}
			}
		}
		return new RestrictionDisjunction[] { new RestrictionDisjunction(conjunctions) };
	}

	public Restriction toRestriction(Criteria<?> criteria) {
		if (criteria.getFilter() == null || criteria.getFilter().getParam() == null) {
			return null;
		}
		Object value = toQueryValue(criteria.getValue());
		Operator operator = toQueryOperator(criteria.getOperator(), value);
		return new Restriction(criteria.getFilter().getParam(), operator, value);
	}

	/**
	 * List entries of list filters are sent as their ids.
	 */
	public static Object toQueryValue(Object value) {
		if (value instanceof Collection) {
			List<Object> values = new ArrayList<>();
			for (Object element : (Collection<?>) value) {
				values.add(toQueryValue(element));
			}
			return values;
		}
		if (value instanceof IdentifiedEntry) {
			return ((IdentifiedEntry) value).getIdObject();
		}
		return value;
	}

	private static Operator toQueryOperator(com.renvorio.hap.genericsearch.filter.model.Operator operator, Object value) {
		String code = operator == null ? null : operator.getCode();
		if (code == null) {
			return value instanceof Collection ? Operator.IN : Operator.IS;
		}
		switch (code) {
		case "GREATER":
			return Operator.GREATER_THAN;
		case "LESS":
			return Operator.LESS_THAN;
		case "LIKE":
		case "CONTAINS":
			return Operator.CONTAINS;
		default:
			try {
				return Operator.valueOf(code);
			} catch (IllegalArgumentException e) {
				return value instanceof Collection ? Operator.IN : Operator.IS;
			}
		}
	}

	/**
	 * @return a criteria group per conjunction, each criteria on a filter named after the
	 *         restriction's parameter
	 */
	public List<CriteriaGroup> restrictionDisjunctionToCriteriaGroups(RestrictionDisjunction disjunction) {
		List<CriteriaGroup> groups = new ArrayList<>();
		if (disjunction == null) {
			return groups;
		}
		for (RestrictionConjunction conjunction : disjunction.getRestrictionConjunctions()) {
			CriteriaGroup group = new CriteriaGroup();
			for (Restriction restriction : conjunction.getRestrictions()) {
				Filter filter = new Filter();
				filter.setCode(restriction.getParameter());
				filter.setProperty("param", restriction.getParameter());
				Criteria<Serializable> criteria = new Criteria<>();
				criteria.setFilter(filter);
				criteria.setOperator(new com.renvorio.hap.genericsearch.filter.model.Operator(
						restriction.getOperator() == null ? "IS" : restriction.getOperator().name()));
				criteria.setValue(restriction.getValue());
				group.getCriteriaList().add(criteria);
			}
			groups.add(group);
		}
		return groups;
	}

	/**
	 * A list value that is sent to the server as its id.
	 */
	public interface IdentifiedEntry {
		Object getIdObject();
	}
}
