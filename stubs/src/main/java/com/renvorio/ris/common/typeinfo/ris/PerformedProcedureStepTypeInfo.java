/* Stand-in for the host platform's generated type information of "PerformedProcedureStep": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PerformedProcedureStepTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("PerformedProcedureStep");
		public static final String MODALITY = "modality";

		private MetaData() {
		}
	}

	public PerformedProcedureStepTypeInfo() {
	}

	public PerformedProcedureStepTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PerformedProcedureStepTypeInfo addModality() {
		addPath(MetaData.MODALITY);
		return this;
	}
}
