/* Stand-in for the host platform's generated type information of "RestrictionConjunction": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class RestrictionConjunctionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RestrictionConjunction");
		public static final String RESTRICTIONS = "restrictions";

		private MetaData() {
		}
	}

	public RestrictionConjunctionTypeInfo() {
	}

	public RestrictionConjunctionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public RestrictionConjunctionTypeInfo addRestrictions() {
		addPath(MetaData.RESTRICTIONS);
		return this;
	}
}
