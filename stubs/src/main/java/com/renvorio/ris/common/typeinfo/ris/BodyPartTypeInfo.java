/* Stand-in for the host platform's generated type information of "BodyPart": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class BodyPartTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("BodyPart");
		public static final String LOCALISABLENAME = "localisableName";
		public static final String LOCALISEDNAME = "localisedName";

		private MetaData() {
		}
	}

	public BodyPartTypeInfo() {
	}

	public BodyPartTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public BodyPartTypeInfo addLocalisableName() {
		addPath(MetaData.LOCALISABLENAME);
		return this;
	}

	public BodyPartTypeInfo addLocalisedName() {
		addPath(MetaData.LOCALISEDNAME);
		return this;
	}
}
