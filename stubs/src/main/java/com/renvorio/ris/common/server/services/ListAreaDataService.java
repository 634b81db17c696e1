/*
 * Stand-in for the host server's list area data over the in-memory server. The conferences "in the workschema" are
 * those in the categories of the workschemas the user uses (set up for them or for all); the conferences "as
 * participant" are those where the user (or their person, or one of their groups) presents, administers or takes
 * part.
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.common.services.ConferenceDataInfo;
import com.renvorio.ris.common.services.IListAreaDataService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;

public class ListAreaDataService extends ServiceSupport implements IListAreaDataService {

	@Override
	public Map<String, Snapshot> getData(Map<String, List<?>> parameters) {
		Map<String, Snapshot> data = new LinkedHashMap<>();
		List<?> conferenceRequests = parameters.get("CONFERENCES_DATA_INFO");
		if (conferenceRequests != null) {
			for (Object request : conferenceRequests) {
				ConferenceDataInfo info = (ConferenceDataInfo) request;
				if (info.isInWorkschema()) {
					data.put("CONFERENCES_IN_WORKSCHEMA", snapshot(info.getSelectClause(), conferencesInWorkschemas()));
				}
				if (info.isAsParticipant()) {
					data.put("CONFERENCES_AS_PARTICIPANT", snapshot(info.getSelectClause(), conferencesAsParticipant()));
				}
			}
		}
		return data;
	}

	private static List<DataObject> conferencesInWorkschemas() {
		List<DataObject> conferences = new ArrayList<>();
		for (DataObject schema : all(WorkschemaTypeInfo.MetaData.TYPE)) {
			if (!usedByCurrentUser(schema)) {
				continue;
			}
			for (Object list : values(schema, "categories.queryLists.queryList")) {
				if (list instanceof DataObject && ConferenceTypeInfo.MetaData.TYPE.equals(((DataObject) list).getType())
						&& conferences.stream().noneMatch(c -> same(c, list))) {
					conferences.add((DataObject) list);
				}
			}
		}
		return conferences;
	}

	private static boolean usedByCurrentUser(DataObject schema) {
		List<Object> usedBy = values(schema, WorkschemaTypeInfo.MetaData.USEDBYCONFIGS);
		if (usedBy.isEmpty()) {
			return true;
		}
		for (Object config : usedBy) {
			Object level = value(config, "setOnLevel");
			if (level != UsedByLevel.USER || isCurrentUser(value(config, "user"))) {
				return true;
			}
		}
		return false;
	}

	private static List<DataObject> conferencesAsParticipant() {
		DataObject user = currentUser();
		Object person = user.get("person");
		List<Object> groups = values(user, "assignmentGroups");
		return server().find(ConferenceTypeInfo.MetaData.TYPE.getName(), c -> {
			for (String role : new String[] { ConferenceTypeInfo.MetaData.PRESENTER, ConferenceTypeInfo.MetaData.ADMINISTRATORS }) {
				if (values(c, role).stream().anyMatch(u -> same(u, user))) {
					return true;
				}
			}
			for (String role : new String[] { ConferenceTypeInfo.MetaData.PRESENTERGROUP, ConferenceTypeInfo.MetaData.ADMINGROUPS,
					ConferenceTypeInfo.MetaData.PARTIGROUPS }) {
				if (values(c, role).stream().anyMatch(g -> groups.stream().anyMatch(mine -> same(g, mine)))) {
					return true;
				}
			}
			return values(c, ConferenceTypeInfo.MetaData.PARTICIPANTS).stream()
					.anyMatch(p -> same(p, person) || values(p, "users").stream().anyMatch(u -> same(u, user)));
		});
	}
}
