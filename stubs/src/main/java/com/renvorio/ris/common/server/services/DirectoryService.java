/*
 * Stand-in for the host server's directory services over the in-memory server: users ("User": guid, name,
 * assignmentGroups), assignment groups ("AssignmentGroup": code, users), professionals ("Professional" with their
 * defaultIdentityCode / allIds: code, issuer) and DICOM devices ("DicomDevice": aeUuid, hostName, port).
 */
package com.renvorio.ris.common.server.services;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.apache.log4j.Logger;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.common.services.IAssignmentGroupService;
import com.renvorio.ris.common.services.IDeviceConfigService;
import com.renvorio.ris.common.services.IProfessionalService;
import com.renvorio.ris.common.services.IUserDetailsService;
import com.renvorio.ris.common.services.IWorkstationService;

public class DirectoryService extends ServiceSupport
		implements IAssignmentGroupService, IUserDetailsService, IProfessionalService, IDeviceConfigService, IWorkstationService {

	private static final Logger log = Logger.getLogger(DirectoryService.class);

	@Override
	public Snapshot getUsersByCode(String groupCode, String selectClause) {
		List<DataObject> groups = server().find("AssignmentGroup", g -> groupCode != null && groupCode.equals(g.get("code")));
		List<DataObject> users = server().find(USER, u -> values(u, "assignmentGroups").stream()
				.anyMatch(g -> groups.stream().anyMatch(group -> same(g, group))));
		for (DataObject group : groups) {
			for (Object user : values(group, "users")) {
				if (user instanceof DataObject && users.stream().noneMatch(u -> same(u, user))) {
					users.add((DataObject) user);
				}
			}
		}
		return snapshot(selectClause, users);
	}

	@Override
	public Snapshot getUserDetailsByGuid(String guid, String selectClause) {
		List<DataObject> users = server().find(USER, u -> guid != null && guid.equals(u.get("guid")));
		return users.isEmpty() ? null : snapshot(selectClause, users.get(0));
	}

	@Override
	public Snapshot getByIdentifier(String identifier, String issuer, String selectClause) {
		return snapshot(selectClause, server().find("Professional", p -> hasIdentifier(p, "defaultIdentityCode", identifier, issuer)
				|| hasIdentifier(p, "allIds", identifier, issuer)));
	}

	private static boolean hasIdentifier(DataObject person, String property, String identifier, String issuer) {
		for (Object id : values(person, property)) {
			if (id instanceof DataObject && identifier != null && identifier.equals(((DataObject) id).get("code"))
					&& (issuer == null || issuer.equals(text(((DataObject) id).get("issuer"))))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean testBasicDicomCommunication(String aeUuid) {
		List<DataObject> devices = server().find("DicomDevice", d -> aeUuid != null && aeUuid.equals(d.get("aeUuid")));
		if (devices.isEmpty()) {
			return false;
		}
		DataObject device = devices.get(0);
		Object host = device.get("hostName");
		Object port = device.get("port");
		if (host == null || !(port instanceof Number)) {
			return false;
		}
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host.toString(), ((Number) port).intValue()), 5000);
			return true;
		} catch (IOException e) {
			log.info("DICOM device " + aeUuid + " does not answer: " + e.getMessage());
			return false;
		}
	}
}
