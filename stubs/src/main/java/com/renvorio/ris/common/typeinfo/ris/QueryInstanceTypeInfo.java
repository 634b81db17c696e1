/* Stand-in for the host platform's generated type information of "QueryInstance": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class QueryInstanceTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("QueryInstance");
		public static final String QUERYDEFINITION = "queryDefinition";
		public static final String RESTRICTIONDISJUNCTION = "restrictionDisjunction";

		private MetaData() {
		}
	}

	public QueryInstanceTypeInfo() {
	}

	public QueryInstanceTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public QueryInstanceTypeInfo addQueryDefinition() {
		addPath(MetaData.QUERYDEFINITION);
		return this;
	}

	public RestrictionDisjunctionTypeInfo addRestrictionDisjunction() {
		return new RestrictionDisjunctionTypeInfo(this, MetaData.RESTRICTIONDISJUNCTION);
	}

	/** Everything below the query instance. */
	public QueryInstanceTypeInfo starStar() {
		addPath("**");
		return this;
	}
}
