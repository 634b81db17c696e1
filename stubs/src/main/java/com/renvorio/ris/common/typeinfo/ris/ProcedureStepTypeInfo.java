/* Stand-in for the host platform's generated type information of "RequestedProcedurePlanStep": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ProcedureStepTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RequestedProcedurePlanStep");
		public static final String DOCUMENTS = "documents";
		public static final String PRODUCTS = "products";

		private MetaData() {
		}
	}

	public ProcedureStepTypeInfo() {
	}

	public ProcedureStepTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ProcedureStepTypeInfo addDocuments() {
		addPath(MetaData.DOCUMENTS);
		return this;
	}

	public ProcedureStepTypeInfo addProducts() {
		addPath(MetaData.PRODUCTS);
		return this;
	}
}
