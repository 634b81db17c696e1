/* Stand-in for the host platform's generated type information of "RequestedProcedureScheduledProcedureStepLink": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ScheduledProcedureStepLinkTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RequestedProcedureScheduledProcedureStepLink");
		public static final String SCHEDULEDPROCEDURESTEP = "scheduledProcedureStep";

		private MetaData() {
		}
	}

	public ScheduledProcedureStepLinkTypeInfo() {
	}

	public ScheduledProcedureStepLinkTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ScheduledProcedureStepTypeInfo addScheduledProcedureStep() {
		return new ScheduledProcedureStepTypeInfo(this, MetaData.SCHEDULEDPROCEDURESTEP);
	}
}
