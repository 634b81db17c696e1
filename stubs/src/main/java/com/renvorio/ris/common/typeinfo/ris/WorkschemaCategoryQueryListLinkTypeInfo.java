/* Stand-in for the host platform's generated type information of "WorkschemaCategoryQueryListLink": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class WorkschemaCategoryQueryListLinkTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("WorkschemaCategoryQueryListLink");
		public static final String CATEGORY = "category";
		public static final String INCLUDEINCOMPOSITELIST = "includeInCompositeList";
		public static final String QUERYLIST = "queryList";

		private MetaData() {
		}
	}

	public WorkschemaCategoryQueryListLinkTypeInfo() {
	}

	public WorkschemaCategoryQueryListLinkTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public QueryListTypeInfo addQueryList() {
		return new QueryListTypeInfo(this, MetaData.QUERYLIST);
	}
}
