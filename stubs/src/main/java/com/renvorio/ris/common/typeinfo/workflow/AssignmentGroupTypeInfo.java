/* Stand-in for the host platform's generated type information of "AssignmentGroup": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class AssignmentGroupTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("AssignmentGroup");
		public static final String USERGROUPS = "userGroups";

		private MetaData() {
		}
	}

	public AssignmentGroupTypeInfo() {
	}

	public AssignmentGroupTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public AssignmentGroupTypeInfo addUserGroups() {
		addPath(MetaData.USERGROUPS);
		return this;
	}
}
