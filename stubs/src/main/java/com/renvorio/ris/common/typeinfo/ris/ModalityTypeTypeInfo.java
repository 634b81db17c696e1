/* Stand-in for the host platform's generated type information of "ModalityType": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ModalityTypeTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ModalityType");
		public static final String LOCALISEDNAME = "localisedName";

		private MetaData() {
		}
	}

	public ModalityTypeTypeInfo() {
	}

	public ModalityTypeTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ModalityTypeTypeInfo addLocalisedName() {
		addPath(MetaData.LOCALISEDNAME);
		return this;
	}
}
