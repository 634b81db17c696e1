/* Stand-in for the host platform's generated type information of "RestrictionDisjunction": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class RestrictionDisjunctionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RestrictionDisjunction");
		public static final String RESTRICTIONCONJUNCTIONS = "restrictionConjunctions";

		private MetaData() {
		}
	}

	public RestrictionDisjunctionTypeInfo() {
	}

	public RestrictionDisjunctionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public RestrictionConjunctionTypeInfo addRestrictionConjunctions() {
		return new RestrictionConjunctionTypeInfo(this, MetaData.RESTRICTIONCONJUNCTIONS);
	}
}
