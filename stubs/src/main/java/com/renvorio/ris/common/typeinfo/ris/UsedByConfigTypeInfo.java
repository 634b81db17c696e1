/* Stand-in for the host platform's generated type information of "WorkschemaUsedBy": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.AssignmentGroupTypeInfo;

public class UsedByConfigTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("WorkschemaUsedBy");
		public static final String ASSIGNMENTGROUP = "assignmentGroup";
		public static final String SETONLEVEL = "setOnLevel";
		public static final String USER = "user";

		private MetaData() {
		}
	}

	public UsedByConfigTypeInfo() {
	}

	public UsedByConfigTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public AssignmentGroupTypeInfo addAssignmentGroup() {
		return new AssignmentGroupTypeInfo(this, MetaData.ASSIGNMENTGROUP);
	}

	public UserTypeInfo addUser() {
		return new UserTypeInfo(this, MetaData.USER);
	}
}
