/* Stand-in for the host platform's generated type information of "LabeledObject": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class LabeledObjectTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("LabeledObject");
		public static final String LABEL = "label";
		public static final String LABELEDOBJECT = "labeledObject";
		public static final String USER = "user";

		private MetaData() {
		}
	}

	public LabeledObjectTypeInfo() {
	}

	public LabeledObjectTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public LabelTypeInfo addLabel() {
		return new LabelTypeInfo(this, MetaData.LABEL);
	}
}
