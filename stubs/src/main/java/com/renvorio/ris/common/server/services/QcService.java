/*
 * Stand-in for the host server's QC services over the in-memory server: images are "Instance" records
 * (studyInstanceUID, sopInstanceUID); a study's image count is its pacsStudyDetails.numberOfImages; deletions are
 * recorded as "AuditEntry" records (action, text, user, date, studyUID). QC permissions come from the setting
 * "ris.permissions".
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.services.IQCService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.exception.StudyProtectedException;
import com.renvorio.ris.common.workflow.services.IQCTaskService;
import com.renvorio.ris.common.workflow.services.QCSegmentService;

public class QcService extends ServiceSupport implements IQCService, IQCTaskService, QCSegmentService {

	/** The permissions of the kinds of QC: fix merge, delete, split, segment. */
	private static final List<String> QC_PERMISSIONS = Arrays.asList("PERM38", "PERM27", "PERM238", "PERM239");
	private static final String SEGMENT_PERMISSION = "PERM239";

	@Override
	public void deleteImages(String studyUid, Collection<String> instanceUids, String auditText) {
		List<DataObject> procedures = server().find(TaskEngine.PROCEDURE.getName(),
				p -> studyUid != null && studyUid.equals(p.get(RequestedProcedureTypeInfo.MetaData.STUDYUID)));
		if (procedures.isEmpty()) {
			throw new IllegalArgumentException("There is no study " + studyUid);
		}
		if (TaskCreationService.isProtected(procedures.get(0))) {
			throw new StudyProtectedException();
		}
		deleteInstances(procedures.get(0), instanceUids, auditText);
	}

	/** Removes the study's images (all when no UIDs are given), lowers its image count and records it. */
	static synchronized void deleteInstances(DataObject procedure, Collection<String> instanceUids, String auditText) {
		String studyUid = (String) procedure.get(RequestedProcedureTypeInfo.MetaData.STUDYUID);
		int removed = 0;
		for (DataObject instance : server().find("Instance", i -> studyUid != null && studyUid.equals(i.get("studyInstanceUID"))
				&& (instanceUids == null || instanceUids.contains(i.get("sopInstanceUID"))))) {
			server().remove(instance);
			removed++;
		}
		DataObject details = (DataObject) procedure.get("pacsStudyDetails");
		if (details != null) {
			Object count = details.get("numberOfImages");
			int remaining = instanceUids == null ? 0 : Math.max(0, (count instanceof Number ? ((Number) count).intValue() : 0) - instanceUids.size());
			details.set("numberOfImages", remaining);
			server().update(procedure);
		}
		DataObject audit = newObject(com.renvorio.hap.sdo.helper.TypeHelper.INSTANCE.getType("AuditEntry"));
		audit.set("action", instanceUids == null ? "DELETE_ALL_IMAGES" : "DELETE_IMAGES");
		audit.set("text", auditText);
		audit.set("user", currentUser());
		audit.set("date", TaskEngine.now());
		audit.set("studyUID", studyUid);
		audit.set("removedInstances", removed);
		server().create(audit);
	}

	@Override
	public List<String> getAllowedPerformQCPermissions(long taskId) {
		List<String> allowed = new ArrayList<>();
		for (String permission : QC_PERMISSIONS) {
			if (SecurityService.hasPermission(permission)) {
				allowed.add(permission);
			}
		}
		return allowed;
	}

	@Override
	public boolean noOtherImagesLeftOnValidatedReport(ObjectReference requestedProcedure) {
		DataObject procedure = get(requestedProcedure);
		if (procedure == null) {
			return true;
		}
		for (Object other : values(procedure, "agilityReportStudies.report.studies.requestedProcedure")) {
			if (other instanceof DataObject && !((DataObject) other).isSameObject(procedure)) {
				Object images = value(other, "pacsStudyDetails.numberOfImages");
				if (images instanceof Number && ((Number) images).intValue() > 0) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean fullSegmentAllowed(Long requestedProcedureId) {
		DataObject procedure = get(TaskEngine.PROCEDURE, requestedProcedureId);
		return procedure != null && !TaskCreationService.isProtected(procedure) && SecurityService.hasPermission(SEGMENT_PERMISSION);
	}
}
