/* Stand-in for the host platform's generated type information of "RequestedProcedurePerformedProcedureStepLink": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PerformedProcedureStepLinkTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RequestedProcedurePerformedProcedureStepLink");
		public static final String PERFORMEDPROCEDURESTEP = "performedProcedureStep";

		private MetaData() {
		}
	}

	public PerformedProcedureStepLinkTypeInfo() {
	}

	public PerformedProcedureStepLinkTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PerformedProcedureStepTypeInfo addPerformedProcedureStep() {
		return new PerformedProcedureStepTypeInfo(this, MetaData.PERFORMEDPROCEDURESTEP);
	}
}
