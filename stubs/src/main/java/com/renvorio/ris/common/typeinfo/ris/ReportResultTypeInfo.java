/* Stand-in for the host platform's generated type information of "ReportResult": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ReportResultTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ReportResult");
		public static final String ATTACHMENTS = "attachments";
		public static final String ORIGINALREPORT = "originalReport";
		public static final String PARTICIPATIONS = "participations";
		public static final String REPORTSEVERITY = "reportSeverity";
		public static final String REPORTSEVERITYUPDATEDBY = "reportSeverityUpdatedBy";
		public static final String REPORTSEVERITYUPDATEDON = "reportSeverityUpdatedOn";
		public static final String SECTIONS = "sections";
		public static final String STUDIES = "studies";

		private MetaData() {
		}
	}

	public ReportResultTypeInfo() {
	}

	public ReportResultTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ReportResultTypeInfo addOriginalReport() {
		addPath(MetaData.ORIGINALREPORT);
		return this;
	}

	public ReportResultTypeInfo addParticipations() {
		addPath(MetaData.PARTICIPATIONS);
		return this;
	}

	public ReportResultTypeInfo addReportSeverity() {
		addPath(MetaData.REPORTSEVERITY);
		return this;
	}

	public ReportResultTypeInfo addReportSeverityUpdatedBy() {
		addPath(MetaData.REPORTSEVERITYUPDATEDBY);
		return this;
	}

	public ReportResultTypeInfo addReportSeverityUpdatedOn() {
		addPath(MetaData.REPORTSEVERITYUPDATEDON);
		return this;
	}

	public ReportSectionTypeInfo addSections() {
		return new ReportSectionTypeInfo(this, MetaData.SECTIONS);
	}

	public ReportStudyTypeInfo addStudies() {
		return new ReportStudyTypeInfo(this, MetaData.STUDIES);
	}
}
