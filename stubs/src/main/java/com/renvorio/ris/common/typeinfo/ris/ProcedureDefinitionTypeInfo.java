/* Stand-in for the host platform's generated type information of "ProcedureDefinition": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ProcedureDefinitionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ProcedureDefinition");
		public static final String BODYPARTS = "bodyParts";
		public static final String CONFIGLABEL = "configLabel";
		public static final String PRIMARYBODYPART = "primaryBodyPart";

		private MetaData() {
		}
	}

	public ProcedureDefinitionTypeInfo() {
	}

	public ProcedureDefinitionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public BodyPartTypeInfo addBodyParts() {
		return new BodyPartTypeInfo(this, MetaData.BODYPARTS);
	}

	public ProcedureDefinitionTypeInfo addConfigLabel() {
		addPath(MetaData.CONFIGLABEL);
		return this;
	}

	public BodyPartTypeInfo addPrimaryBodyPart() {
		return new BodyPartTypeInfo(this, MetaData.PRIMARYBODYPART);
	}
}
