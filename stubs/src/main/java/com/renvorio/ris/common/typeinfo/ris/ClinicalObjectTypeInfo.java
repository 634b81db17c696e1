/* Stand-in for the host platform's generated type information of "ClinicalObject": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ClinicalObjectTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ClinicalObject");
		public static final String LOCALISABLENAME = "localisableName";

		private MetaData() {
		}
	}

	public ClinicalObjectTypeInfo() {
	}

	public ClinicalObjectTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ClinicalObjectTypeInfo addLocalisableName() {
		addPath(MetaData.LOCALISABLENAME);
		return this;
	}
}
