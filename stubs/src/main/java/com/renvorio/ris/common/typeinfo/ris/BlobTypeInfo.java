/* Stand-in for the host platform's generated type information of "Blob": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class BlobTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Blob");
		public static final String BLOBCONTENT = "blobContent";

		private MetaData() {
		}
	}

	public BlobTypeInfo() {
	}

	public BlobTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public BlobTypeInfo addBlobContent() {
		addPath(MetaData.BLOBCONTENT);
		return this;
	}
}
