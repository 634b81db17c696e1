/* Stand-in for the host platform's generated type information of "Attachment": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class AttachmentTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Attachment");
		public static final String BLOB = "blob";
		public static final String PRIMARYKEY = "primaryKey";

		private MetaData() {
		}
	}

	public AttachmentTypeInfo() {
	}

	public AttachmentTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public BlobTypeInfo addBlob() {
		return new BlobTypeInfo(this, MetaData.BLOB);
	}

	public RequestedProcedureAttachmentTypeInfo asRequestedProcedureAttachmentTypeInfo() {
		return new RequestedProcedureAttachmentTypeInfo(this);
	}
}
