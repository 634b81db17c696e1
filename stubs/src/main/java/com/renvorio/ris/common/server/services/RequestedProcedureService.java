/*
 * Stand-in for the host server's requested procedure, task retrieval and reporting services over the in-memory
 * server: "RequestedProcedure" and "TaskInstance" records; a baseline mark is a "BaselineDetails" record (user, date)
 * held in the procedure's baselineDetails; a protection is a "RequestedProcedureILMDetails" record (createdBy,
 * reason, creationDate, protectStudy) in its rpILMDetails; report severities are "ReportSeverity" records set on
 * "ReportResult" records with when and by whom (the "User" with that guid).
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.services.IReportRenderingService;
import com.renvorio.ris.common.services.IReportingService;
import com.renvorio.ris.common.services.IRequestedProcedureAndTaskRetrieveService;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.typeinfo.ris.BaselineDetailsTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ReportResultTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureILMDetailsTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;

public class RequestedProcedureService extends ServiceSupport implements IRequestedProcedureService,
		IRequestedProcedureAndTaskRetrieveService, ITaskInstanceRetrievalService, IReportingService, IReportRenderingService {

	private static final String BASELINEDETAILS = "baselineDetails";
	private static final String REPORT_SEVERITY = "ReportSeverity";

	@Override
	public Snapshot getRequestedProcedureDetails(List<Long> requestedProcedureIds, String selectClause, String providerCode) {
		return snapshot(selectClause, byIds(TaskEngine.PROCEDURE.getName(), requestedProcedureIds));
	}

	@Override
	public Snapshot getRequestedProceduresForStudies(List<String> studyUids, String selectClause) {
		return snapshot(selectClause, server().find(TaskEngine.PROCEDURE.getName(),
				p -> studyUids.contains(p.get(RequestedProcedureTypeInfo.MetaData.STUDYUID))));
	}

	@Override
	public synchronized Snapshot markAsBaseline(List<ObjectReference> requestedProcedures, ObjectReference user, String selectClause) {
		DataObject userObject = get(user);
		List<DataObject> result = new ArrayList<>();
		for (ObjectReference reference : requestedProcedures) {
			DataObject procedure = get(reference);
			if (procedure == null) {
				throw new IllegalArgumentException("There is no requested procedure " + reference);
			}
			DataObject details = newObject(BaselineDetailsTypeInfo.MetaData.TYPE);
			details.set(BaselineDetailsTypeInfo.MetaData.USER, userObject);
			details.set(BaselineDetailsTypeInfo.MetaData.DATE, TaskEngine.now());
			details.set(BaselineDetailsTypeInfo.MetaData.REQUESTEDPROCEDURE, procedure);
			details = server().create(details);
			procedure.set(BASELINEDETAILS, details);
			server().update(procedure);
			result.add(get(BaselineDetailsTypeInfo.MetaData.TYPE, key(details)));
		}
		return snapshot(selectClause, result);
	}

	@Override
	public synchronized void unmarkAsBaseline(List<ObjectReference> requestedProcedures) {
		for (ObjectReference reference : requestedProcedures) {
			DataObject procedure = get(reference);
			if (procedure != null && procedure.get(BASELINEDETAILS) instanceof DataObject) {
				DataObject details = (DataObject) procedure.get(BASELINEDETAILS);
				procedure.set(BASELINEDETAILS, null);
				server().update(procedure);
				server().remove(details);
			}
		}
	}

	@Override
	public synchronized Snapshot markAsProtected(ObjectReference requestedProcedure, String reason, String selectClause) {
		DataObject procedure = get(requestedProcedure);
		if (procedure == null) {
			throw new IllegalArgumentException("There is no requested procedure " + requestedProcedure);
		}
		DataObject details = newObject(RequestedProcedureILMDetailsTypeInfo.MetaData.TYPE);
		details.set(RequestedProcedureILMDetailsTypeInfo.MetaData.CREATEDBY, currentUser());
		details.set(RequestedProcedureILMDetailsTypeInfo.MetaData.REASON, reason);
		details.set(RequestedProcedureILMDetailsTypeInfo.MetaData.CREATIONDATE, TaskEngine.now());
		details.set(RequestedProcedureILMDetailsTypeInfo.MetaData.PROTECTSTUDY, Boolean.TRUE);
		details.set(RequestedProcedureILMDetailsTypeInfo.MetaData.ACTION, "PROTECT");
		details.set(RequestedProcedureILMDetailsTypeInfo.MetaData.REQUESTEDPROCEDURE, procedure);
		details = server().create(details);
		list(procedure, RequestedProcedureTypeInfo.MetaData.ILMDETAILS).add(details);
		DataObject stored = server().update(procedure);
		return snapshot(selectClause, ilmDetails(stored));
	}

	@Override
	public synchronized void markAsUnprotected(ObjectReference requestedProcedure) {
		DataObject procedure = get(requestedProcedure);
		if (procedure == null) {
			return;
		}
		List<DataObject> protections = new ArrayList<>();
		for (DataObject details : ilmDetails(procedure)) {
			if (!Boolean.FALSE.equals(details.get(RequestedProcedureILMDetailsTypeInfo.MetaData.PROTECTSTUDY))) {
				protections.add(details);
			}
		}
		list(procedure, RequestedProcedureTypeInfo.MetaData.ILMDETAILS).removeIf(d -> protections.stream().anyMatch(p -> same(d, p)));
		server().update(procedure);
		protections.forEach(p -> server().remove(p));
	}

	private static List<DataObject> ilmDetails(DataObject procedure) {
		List<DataObject> details = new ArrayList<>();
		for (Object one : values(procedure, RequestedProcedureTypeInfo.MetaData.ILMDETAILS)) {
			details.add((DataObject) one);
		}
		return details;
	}

	@Override
	public Snapshot retrieveRequestedProcedures(Set<Long> requestedProcedureIds, String selectClause) {
		return snapshot(selectClause, byIds(TaskEngine.PROCEDURE.getName(), requestedProcedureIds));
	}

	@Override
	public Snapshot retrieveRisTasks(Set<Long> taskIds, String selectClause) {
		return snapshot(selectClause, byIds(TaskEngine.TASK.getName(), taskIds));
	}

	@Override
	public Snapshot loadTaskInstance(long taskId, String selectClause, String providerCode) {
		return snapshot(selectClause, byIds(TaskEngine.TASK.getName(), java.util.Collections.singletonList(taskId)));
	}

	@Override
	public Snapshot loadTaskInstances(List<Long> taskIds, String selectClause, String providerCode) {
		return snapshot(selectClause, byIds(TaskEngine.TASK.getName(), taskIds));
	}

	@Override
	public Snapshot loadAdditionalData(List<Long> taskIds, String selectClause, String providerCode) {
		return loadTaskInstances(taskIds, selectClause, providerCode);
	}

	@Override
	public Snapshot loadAdditionalData(long taskId, String selectClause, String providerCode) {
		return loadTaskInstance(taskId, selectClause, providerCode);
	}

	@Override
	public Snapshot getTaskInstancesForLinkedStudy(Long requestedProcedureId, String selectClause) {
		DataObject procedure = get(TaskEngine.PROCEDURE, requestedProcedureId);
		return snapshot(selectClause, procedure == null ? new ArrayList<>() : TaskEngine.tasksOf(procedure));
	}

	private static List<DataObject> byIds(String type, Collection<Long> ids) {
		List<DataObject> found = new ArrayList<>();
		for (Long id : ids) {
			DataObject object = server().get(type, id);
			if (object != null) {
				found.add(object);
			}
		}
		return found;
	}

	@Override
	public synchronized Snapshot updateReportSeverity(Long reportResultId, Long reportSeverityId, DateTime updatedOn, String userGuid) {
		DataObject severity = server().get(REPORT_SEVERITY, reportSeverityId);
		if (severity == null) {
			throw new IllegalArgumentException("There is no report severity " + reportSeverityId);
		}
		return setSeverity(reportResultId, severity, updatedOn, userGuid);
	}

	@Override
	public synchronized Snapshot removeReportSeverity(Long reportResultId, DateTime updatedOn, String userGuid) {
		return setSeverity(reportResultId, null, updatedOn, userGuid);
	}

	private static Snapshot setSeverity(Long reportResultId, DataObject severity, DateTime updatedOn, String userGuid) {
		DataObject report = get(ReportResultTypeInfo.MetaData.TYPE, reportResultId);
		if (report == null) {
			throw new IllegalArgumentException("There is no report result " + reportResultId);
		}
		List<DataObject> users = server().find(USER, u -> userGuid != null && userGuid.equals(u.get("guid")));
		report.set(ReportResultTypeInfo.MetaData.REPORTSEVERITY, severity);
		report.set(ReportResultTypeInfo.MetaData.REPORTSEVERITYUPDATEDON, updatedOn == null ? TaskEngine.now() : new Timestamp(updatedOn.toDate()));
		report.set(ReportResultTypeInfo.MetaData.REPORTSEVERITYUPDATEDBY, users.isEmpty() ? currentUser() : users.get(0));
		return snapshot("", server().update(report));
	}

	/** The report result with its text rendered as the "renderedContent" of a "RenderedReportResult". */
	@Override
	public Snapshot renderReport(Long reportResultId, ReportFormat format, boolean anonymize, String providerCode) {
		DataObject report = get(ReportResultTypeInfo.MetaData.TYPE, reportResultId);
		if (report == null) {
			throw new IllegalArgumentException("There is no report result " + reportResultId);
		}
		StringBuilder content = new StringBuilder(format == ReportFormat.HTML ? "<html><body>" : "");
		for (Property property : report.getInstanceProperties()) {
			Object value = report.get(property.getName());
			if (value instanceof String && !(anonymize && property.getName().toLowerCase().contains("patient"))) {
				content.append(format == ReportFormat.HTML ? "<p>" + value + "</p>" : value + "\n");
			}
		}
		if (format == ReportFormat.HTML) {
			content.append("</body></html>");
		}
		DataObject rendered = newObject(TypeHelper.INSTANCE.getType("RenderedReportResult"));
		rendered.set("reportResult", report);
		rendered.set("renderFormat", format);
		rendered.set("renderedContent", content.toString());
		return snapshot("", rendered);
	}
}
