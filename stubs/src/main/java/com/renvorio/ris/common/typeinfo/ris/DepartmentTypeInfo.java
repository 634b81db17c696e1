/* Stand-in for the host platform's generated type information of "Department": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class DepartmentTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Department");
		public static final String FACILITY = "facility";

		private MetaData() {
		}
	}

	public DepartmentTypeInfo() {
	}

	public DepartmentTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public DepartmentTypeInfo addFacility() {
		addPath(MetaData.FACILITY);
		return this;
	}
}
