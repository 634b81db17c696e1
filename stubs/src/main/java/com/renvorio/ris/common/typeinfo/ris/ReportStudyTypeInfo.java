/* Stand-in for the host platform's generated type information of "ReportStudy": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ReportStudyTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ReportStudy");
		public static final String REPORT = "report";
		public static final String REQUESTEDPROCEDURE = "requestedProcedure";

		private MetaData() {
		}
	}

	public ReportStudyTypeInfo() {
	}

	public ReportStudyTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ReportResultTypeInfo addReport() {
		return new ReportResultTypeInfo(this, MetaData.REPORT);
	}

	public RequestedProcedureTypeInfo addRequestedProcedure() {
		return new RequestedProcedureTypeInfo(this, MetaData.REQUESTEDPROCEDURE);
	}
}
