/* Stand-in for the host platform's generated type information of "RequestedProcedureAttachment": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class RequestedProcedureAttachmentTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RequestedProcedureAttachment");

		private MetaData() {
		}
	}

	public RequestedProcedureAttachmentTypeInfo() {
	}

	public RequestedProcedureAttachmentTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public RequestedProcedureAttachmentTypeInfo(TypeInfo same) {
		super(same);
	}
}
