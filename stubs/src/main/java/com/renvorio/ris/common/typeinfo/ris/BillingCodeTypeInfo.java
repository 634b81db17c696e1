/* Stand-in for the host platform's generated type information of "BillingCode": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class BillingCodeTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("BillingCode");
		public static final String CODINGCODE = "codingCode";
		public static final String MODIFIERS = "modifiers";

		private MetaData() {
		}
	}

	public BillingCodeTypeInfo() {
	}

	public BillingCodeTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public CodingCodeTypeInfo addCodingCode() {
		return new CodingCodeTypeInfo(this, MetaData.CODINGCODE);
	}

	public BillingCodeTypeInfo addModifiers() {
		addPath(MetaData.MODIFIERS);
		return this;
	}
}
