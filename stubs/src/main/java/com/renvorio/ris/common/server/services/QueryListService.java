/*
 * Stand-in for the host server's query list service over the in-memory server: query lists are "QueryList"
 * records (favorite searches and conferences have their own types). A labeled list is a query list whose query has
 * a "labelId" restriction naming its label; the users' display order of labeled lists is kept in
 * "LabeledListDisplay" records (user, queryList, position).
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.typeinfo.ris.LabelTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.LabeledObjectTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.QueryListTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;
import com.renvorio.ris.common.workschema.LabeledListDisplayRepresentative;
import com.renvorio.ris.common.workschema.QueryListRepresentative;
import com.renvorio.ris.common.workschema.QueryListType;

public class QueryListService extends ServiceSupport implements IQueryListService {

	static final String LABEL_ID = "labelId";
	private static final Type DISPLAY = TypeHelper.INSTANCE.getType("LabeledListDisplay");
	private static final String DISPLAY_USER = "user";
	private static final String DISPLAY_LIST = "queryList";
	private static final String DISPLAY_POSITION = "position";

	@Override
	public Snapshot batchSaveOrUpdate(String selectClause, Snapshot queryLists) {
		List<DataObject> saved = new ArrayList<>();
		for (DataObject list : roots(queryLists)) {
			if (list.get(QueryListTypeInfo.MetaData.CREATEDBY) == null) {
				list.set(QueryListTypeInfo.MetaData.CREATEDBY, currentUser());
			}
			// A search location the server does not hold (one without an identity, such as the client's system location)
			// is not stored: the list then searches the system location.
			Object location = list.get(QueryListTypeInfo.MetaData.SEARCHLOCATION);
			if (location instanceof DataObject && ((DataObject) location).getIdentity() == null) {
				list.set(QueryListTypeInfo.MetaData.SEARCHLOCATION, null);
			}
			// A new list gets a code.
			if (list.get(QueryListTypeInfo.MetaData.CODE) == null || "".equals(list.get(QueryListTypeInfo.MetaData.CODE))) {
				list.set(QueryListTypeInfo.MetaData.CODE, new CodeGenerator().generateNewCode(QueryListTypeInfo.MetaData.TYPE.getName()));
			}
			saved.add(server().update(list));
		}
		return snapshot(selectClause, saved);
	}

	@Override
	public void deleteQueryList(Snapshot queryList) {
		DataObject list = root(queryList);
		if (list != null && list.getIdentity() != null) {
			for (DataObject display : server().find(DISPLAY.getName(), d -> same(key(list), key((DataObject) d.get(DISPLAY_LIST))))) {
				server().remove(display);
			}
			server().remove(list);
		}
	}

	@Override
	public Snapshot getAllQueryLists(String selectClause, String providerCode, String identityProviderAlias) {
		return snapshot(selectClause, server().find(QueryListTypeInfo.MetaData.TYPE.getName(),
				l -> Objects.equals(emptyToNull(l.get(QueryListTypeInfo.MetaData.PROVIDERCODE)), emptyToNull(providerCode))));
	}

	@Override
	public Snapshot getQueryListById(Long queryListId) {
		return snapshot("", (DataObject) get(QueryListTypeInfo.MetaData.TYPE, queryListId));
	}

	@Override
	public Snapshot queryListUsage(String selectClause, Long queryListId) {
		return snapshot(selectClause, server().find(WorkschemaTypeInfo.MetaData.TYPE.getName(),
				w -> values(w, "categories.queryLists.queryList").stream().anyMatch(l -> same(queryListId, key((DataObject) l)))));
	}

	@Override
	public boolean queryListLabelExists(Long queryListId, String name) {
		return server().find(QueryListTypeInfo.MetaData.TYPE.getName(),
				l -> !same(queryListId, key(l)) && name != null && name.equalsIgnoreCase(name(l))).size() > 0;
	}

	@Override
	public void setParent(Long queryListId, Long parentId) {
		server().setValue(QueryListTypeInfo.MetaData.TYPE.getName(), queryListId, QueryListTypeInfo.MetaData.PARENT,
				parentId == null ? null : get(QueryListTypeInfo.MetaData.TYPE, parentId));
	}

	@Override
	public boolean validateQueryListAsQueryRestriction(Snapshot queryList) {
		DataObject list = root(queryList);
		Long id = key(list);
		return id == null || restrictions(list).stream()
				.noneMatch(r -> isQueryListParameter(r.getParameter()) && same(id, number(r.getValue())));
	}

	@Override
	public Map<Long, Snapshot> getRestrictionReferencesForQueryList(List<Long> queryListIds, String selectClause) {
		Map<Long, Snapshot> result = new LinkedHashMap<>();
		for (Long id : queryListIds) {
			List<DataObject> referring = server().find(QueryListTypeInfo.MetaData.TYPE.getName(),
					l -> !same(id, key(l)) && restrictions(l).stream()
							.anyMatch(r -> isQueryListParameter(r.getParameter()) && same(id, number(r.getValue()))));
			if (!referring.isEmpty()) {
				result.put(id, snapshot(selectClause, referring));
			}
		}
		return result;
	}

	@Override
	public List<QueryListRepresentative> getLabeledListsForStudies(List<ObjectReference> studies) {
		List<QueryListRepresentative> result = new ArrayList<>();
		if (studies.isEmpty()) {
			return result;
		}
		DataObject user = currentUser();
		for (DataObject list : labeledLists()) {
			Long labelId = labelId(list);
			boolean onAll = labelId != null && studies.stream().allMatch(study -> server()
					.find(LabeledObjectTypeInfo.MetaData.TYPE.getName(),
							o -> same(labelId, key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.LABEL)))
									&& same(key(user), key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.USER)))
									&& same(key(study), key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.LABELEDOBJECT))))
					.size() > 0);
			if (onAll) {
				result.add(representative(list, user));
			}
		}
		return result;
	}

	@Override
	public List<QueryListRepresentative> getQueryListLabelsForCurrentUser() {
		DataObject user = currentUser();
		List<QueryListRepresentative> result = new ArrayList<>();
		for (DataObject list : labeledLists()) {
			if (Boolean.TRUE.equals(list.get(QueryListTypeInfo.MetaData.ACTIVE)) && labelId(list) != null) {
				result.add(representative(list, user));
			}
		}
		return result;
	}

	@Override
	public List<LabeledListDisplayRepresentative> getLabeledListDisplaysForCurrentUser() {
		List<DataObject> displays = server().find(DISPLAY.getName(), d -> isCurrentUser(d.get(DISPLAY_USER)));
		displays.sort(Comparator.comparingInt(d -> ((Number) d.get(DISPLAY_POSITION)).intValue()));
		List<LabeledListDisplayRepresentative> result = new ArrayList<>();
		for (DataObject display : displays) {
			DataObject list = (DataObject) display.get(DISPLAY_LIST);
			if (list != null) {
				result.add(new LabeledListDisplayRepresentative(key(list), ((Number) display.get(DISPLAY_POSITION)).intValue()));
			}
		}
		return result;
	}

	@Override
	public synchronized void saveLabeledListOrder(List<Long> queryListIds) {
		DataObject user = currentUser();
		for (DataObject display : server().find(DISPLAY.getName(), d -> isCurrentUser(d.get(DISPLAY_USER)))) {
			server().remove(display);
		}
		int position = 0;
		for (Long id : queryListIds) {
			DataObject list = get(QueryListTypeInfo.MetaData.TYPE, id);
			if (list != null) {
				DataObject display = newObject(DISPLAY);
				display.set(DISPLAY_USER, user);
				display.set(DISPLAY_LIST, list);
				display.set(DISPLAY_POSITION, position++);
				server().create(display);
			}
		}
	}

	/** The labeled lists (query lists with a label restriction). */
	static List<DataObject> labeledLists() {
		return server().find(QueryListTypeInfo.MetaData.TYPE.getName(),
				l -> l.get(QueryListTypeInfo.MetaData.LISTTYPE) == QueryListType.LABELEDLIST || labelId(l) != null);
	}

	static QueryListRepresentative representative(DataObject list, DataObject user) {
		Long labelId = labelId(list);
		DataObject label = get(LabelTypeInfo.MetaData.TYPE, labelId);
		String name = label == null ? name(list) : labelName(label);
		Object creator = list.get(QueryListTypeInfo.MetaData.CREATEDBY);
		return new QueryListRepresentative(key(list), labelId, name,
				creator instanceof DataObject && ((DataObject) creator).isSameObject(user));
	}

	static String labelName(DataObject label) {
		String name = text(label.get(LabelTypeInfo.MetaData.LOCALISEDNAME));
		if (name == null) {
			name = text(label.get(LabelTypeInfo.MetaData.LOCALISABLENAME));
		}
		return name;
	}

	/** The name of a query list (its localised label, else its localisable label, else its code). */
	static String name(DataObject list) {
		String name = text(list.get(QueryListTypeInfo.MetaData.LOCALISEDLABEL));
		if (name == null) {
			name = text(list.get(QueryListTypeInfo.MetaData.LOCALISABLELABEL));
		}
		return name != null ? name : text(list.get(QueryListTypeInfo.MetaData.CODE));
	}

	/** The key of the label a labeled list shows, or null. */
	static Long labelId(DataObject list) {
		for (Restriction restriction : restrictions(list)) {
			if (LABEL_ID.equals(restriction.getParameter())) {
				return number(restriction.getValue());
			}
		}
		return null;
	}

	/** The restrictions of the list's query. */
	static List<Restriction> restrictions(DataObject list) {
		List<Restriction> result = new ArrayList<>();
		Object disjunction = bean(list.get(QueryListTypeInfo.MetaData.QUERYINSTANCE), "restrictionDisjunction");
		if (disjunction instanceof RestrictionDisjunction) {
			for (RestrictionConjunction conjunction : ((RestrictionDisjunction) disjunction).getRestrictionConjunctions()) {
				result.addAll(conjunction.getRestrictions());
			}
		}
		return result;
	}

	private static boolean isQueryListParameter(String parameter) {
		return parameter != null && parameter.toLowerCase().contains("querylist");
	}

	static Long number(Object value) {
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty() ? null : number(((Collection<?>) value).iterator().next());
		}
		if (value instanceof DataObject) {
			return key((DataObject) value);
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value == null ? null : Long.valueOf(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Object emptyToNull(Object value) {
		return value == null || "".equals(value) ? null : value;
	}
}
