/* Stand-in for the host platform's generated type information of "ReportSectionContent": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ReportSectionContentTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ReportSectionContent");

		private MetaData() {
		}
	}

	public ReportSectionContentTypeInfo() {
	}

	public ReportSectionContentTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
