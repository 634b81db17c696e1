/* Stand-in for the host platform's generated type information of "AttachmentDefinition": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class AttachmentDefinitionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("AttachmentDefinition");
		public static final String ATTACHMENTGROUPS = "attachmentGroups";
		public static final String CLINICALOBJECTS = "clinicalObjects";
		public static final String CODE = "code";
		public static final String LOCALISABLENAME = "localisableName";
		public static final String LOCALISEDNAME = "localisedName";
		public static final String TAGCATALOG = "tagCatalog";

		private MetaData() {
		}
	}

	public AttachmentDefinitionTypeInfo() {
	}

	public AttachmentDefinitionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public AttachmentDefinitionTypeInfo addAttachmentGroups() {
		addPath(MetaData.ATTACHMENTGROUPS);
		return this;
	}

	public ClinicalObjectTypeInfo addClinicalObjects() {
		return new ClinicalObjectTypeInfo(this, MetaData.CLINICALOBJECTS);
	}

	public AttachmentDefinitionTypeInfo addLocalisableName() {
		addPath(MetaData.LOCALISABLENAME);
		return this;
	}

	public AttachmentDefinitionTypeInfo addLocalisedName() {
		addPath(MetaData.LOCALISEDNAME);
		return this;
	}

	public AttachmentDefinitionTypeInfo addTagCatalog() {
		addPath(MetaData.TAGCATALOG);
		return this;
	}
}
