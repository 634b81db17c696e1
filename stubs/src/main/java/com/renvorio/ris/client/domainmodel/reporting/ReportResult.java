/*
 * Stand-in for the host platform's report result: a report of one or more studies, its state, addenda, attachments and severity (domainmodel.reporting), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.reporting;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.security.User;

public class ReportResult extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	private static final Type TYPE = typeOf(ReportResult.class);

	static {
		TYPE.addProperty("creationDate", TypeHelper.INSTANCE.getType(Timestamp.class), false);
	}

	public ReportResult() {
		super(TYPE);
	}

	public ListModel<ReportStudy> getStudies() {
		return getListModel("studies");
	}

	public ListModel<ReportResult> getAddenda() {
		return getListModel("addenda");
	}

	public ListModel<Attachment> getAttachments() {
		return getListModel("attachments");
	}

	/** A report written outside the system (received from an external reporting system). */
	public boolean isExternal() {
		return getBoolean("external");
	}

	/** A report that is not signed off yet. */
	public boolean isPreliminary() {
		return getBoolean("preliminary");
	}

	/** True when the report holds a plain text (ASCII) section. */
	public boolean containsASCIISection() {
		return getBoolean("containsASCIISection");
	}

	@SuppressWarnings("rawtypes")
	public XObservable creationDate() {
		return getObservable("creationDate");
	}

	public ReportSeverity getReportSeverity() {
		return value("reportSeverity");
	}

	public void setReportSeverity(ReportSeverity reportSeverity) {
		set("reportSeverity", reportSeverity);
	}

	public User getReportSeverityUpdatedBy() {
		return value("reportSeverityUpdatedBy");
	}

	public void setReportSeverityUpdatedBy(User user) {
		set("reportSeverityUpdatedBy", user);
	}

	public Timestamp getReportSeverityUpdatedOn() {
		return value("reportSeverityUpdatedOn");
	}

	public void setReportSeverityUpdatedOn(Timestamp updatedOn) {
		set("reportSeverityUpdatedOn", updatedOn);
	}
}
