/* Stand-in for the host platform's generated type information of "ProcedurePlan": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ProcedurePlanTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ProcedurePlan");
		public static final String PROCEDURESTEPS = "procedureSteps";

		private MetaData() {
		}
	}

	public ProcedurePlanTypeInfo() {
	}

	public ProcedurePlanTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ProcedureStepTypeInfo addProcedureSteps() {
		return new ProcedureStepTypeInfo(this, MetaData.PROCEDURESTEPS);
	}
}
