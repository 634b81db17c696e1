/*
 * Stand-in for the RIS server's query service: runs named queries over the in-memory server's data. A query name
 * maps to the type it searches (InMemoryServer.registerQuery or queries.properties); a restriction's parameter is
 * the property path it restricts, unless queries.properties maps "queryName.parameter" to another path, or to "*"
 * for a parameter the in-memory data does not restrict.
 */
package com.renvorio.ris.common.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.query.service.common.RetrieveData;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.Identity;

public class ServerQueryService implements IQueryService<QueryResponse> {

	private static final Logger log = Logger.getLogger(ServerQueryService.class);

	private final InMemoryServer server;

	public ServerQueryService(InMemoryServer server) {
		this.server = server;
	}

	@Override
	public QueryResponse execute(String queryName, String selectClause, QueryRequest request) {
		List<DataObject> found = find(queryName, request.getRestrictionDisjunction());
		int count = found.size();
		boolean exceeded = request.getMaxResults() > 0 && count > request.getMaxResults();
		Snapshot snapshot = null;
		if (request.getRetrieveData() == RetrieveData.RETRIEVE_EVEN_WHEN_COUNT_EXCEEDS_MAXRESULTS
				|| request.getRetrieveData() == RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS && !exceeded) {
			List<DataObject> data = exceeded ? found.subList(0, request.getMaxResults()) : found;
			snapshot = new Snapshot(new SelectClause(selectClause), data);
		}
		log.debug("Query " + queryName + " " + request + ": " + count + " found");
		return new QueryResponse(count, exceeded, snapshot);
	}

	/** The objects the named query finds with the restrictions (all when there are none). */
	public List<DataObject> find(String queryName, RestrictionDisjunction disjunction) {
		return server.query(queryName, o -> matches(queryName, o, disjunction));
	}

	private boolean matches(String queryName, DataObject object, RestrictionDisjunction disjunction) {
		if (disjunction == null || disjunction.getRestrictionConjunctions().isEmpty()) {
			return true;
		}
		for (RestrictionConjunction conjunction : disjunction.getRestrictionConjunctions()) {
			boolean all = true;
			for (Restriction restriction : conjunction.getRestrictions()) {
				if (!matches(queryName, object, restriction)) {
					all = false;
					break;
				}
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(String queryName, DataObject object, Restriction restriction) {
		String path = server.getQueryParameterPath(queryName, restriction.getParameter());
		if ("*".equals(path)) {
			return true;
		}
		Object expected = restriction.getValue();
		List<Object> values = InMemoryServer.valuesAt(object, path);
		switch (restriction.getOperator() == null ? com.renvorio.hap.query.service.common.Operator.IS
				: restriction.getOperator()) {
		case IS:
			return expected == null ? values.isEmpty() : InMemoryServer.matches(object, path, expected);
		case IS_NOT:
			return expected == null ? !values.isEmpty() : !InMemoryServer.matches(object, path, expected);
		case IN:
			return InMemoryServer.matches(object, path, asList(expected));
		case CONTAINS:
			return anyText(values, expected, (text, wanted) -> text.contains(wanted));
		case STARTS_WITH:
			return anyText(values, expected, (text, wanted) -> text.startsWith(wanted));
		case GREATER_THAN:
			return anyCompare(values, expected, c -> c > 0);
		case GREATER_OR_EQUAL:
			return anyCompare(values, expected, c -> c >= 0);
		case LESS_THAN:
			return anyCompare(values, expected, c -> c < 0);
		case LESS_OR_EQUAL:
			return anyCompare(values, expected, c -> c <= 0);
		case BETWEEN:
			List<Object> bounds = asList(expected);
			Object from = bounds.size() > 0 ? bounds.get(0) : null;
			Object to = bounds.size() > 1 ? bounds.get(1) : null;
			for (Object value : values) {
				if ((from == null || compare(value, from) >= 0) && (to == null || compare(value, to) <= 0)) {
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	private static List<Object> asList(Object value) {
		if (value instanceof Collection) {
			return new ArrayList<>((Collection<?>) value);
		}
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		List<Object> list = new ArrayList<>();
		if (value != null) {
			list.add(value);
		}
		return list;
	}

	private interface TextTest {
		boolean test(String text, String wanted);
	}

	private interface CompareTest {
		boolean test(int comparison);
	}

	private static boolean anyText(List<Object> values, Object expected, TextTest test) {
		if (expected == null) {
			return true;
		}
		String wanted = text(expected);
		for (Object value : values) {
			if (test.test(text(value), wanted)) {
				return true;
			}
		}
		return false;
	}

	private static String text(Object value) {
		if (value instanceof DataObject && ((DataObject) value).getIdentity() != null) {
			value = ((DataObject) value).getIdentity();
		}
		if (value instanceof Identity) {
			value = ((Identity) value).getPrimaryKey();
		}
		return (value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value)).toLowerCase(Locale.ROOT);
	}

	private static boolean anyCompare(List<Object> values, Object expected, CompareTest test) {
		for (Object value : values) {
			if (test.test(compare(value, expected))) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object value, Object bound) {
		value = comparable(value);
		bound = comparable(bound);
		if (value instanceof Number && bound instanceof Number) {
			return Double.compare(((Number) value).doubleValue(), ((Number) bound).doubleValue());
		}
		if (value instanceof Comparable && bound != null && value.getClass().isInstance(bound)) {
			return ((Comparable) value).compareTo(bound);
		}
		return text(value).compareTo(text(bound));
	}

	private static Object comparable(Object value) {
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Timestamp) {
			return ((Timestamp) value).getJDKTime();
		}
		if (value instanceof Identity) {
			return ((Identity) value).getPrimaryKey();
		}
		return value;
	}
}
