/* Stand-in for the host platform's generated type information of "ReportSection": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ReportSectionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ReportSection");
		public static final String SECTIONCONTENT = "sectionContent";

		private MetaData() {
		}
	}

	public ReportSectionTypeInfo() {
	}

	public ReportSectionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ReportSectionTypeInfo addSectionContent() {
		addPath(MetaData.SECTIONCONTENT);
		return this;
	}
}
