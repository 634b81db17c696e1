/* Stand-in for the host platform's generated type information of "ScheduledProcedureStep": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ScheduledProcedureStepTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ScheduledProcedureStep");
		public static final String ACQUISITIONROOM = "acquisitionRoom";

		private MetaData() {
		}
	}

	public ScheduledProcedureStepTypeInfo() {
	}

	public ScheduledProcedureStepTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ScheduledProcedureStepTypeInfo addAcquisitionRoom() {
		addPath(MetaData.ACQUISITIONROOM);
		return this;
	}
}
