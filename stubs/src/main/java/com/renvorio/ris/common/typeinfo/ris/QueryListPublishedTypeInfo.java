/* Stand-in for the host platform's generated type information of "QueryListPublished": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class QueryListPublishedTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("QueryListPublished");
		public static final String AVAILABLETOALL = "availableToAll";
		public static final String CONSUMERCODE = "consumerCode";
		public static final String CREATEDBY = "createdBy";
		public static final String QUERYLIST = "queryList";

		private MetaData() {
		}
	}

	public QueryListPublishedTypeInfo() {
	}

	public QueryListPublishedTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
