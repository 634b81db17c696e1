/* Stand-in for the host platform's generated type information of "AssignmentGroupResponsible": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class AssignmentGroupResponsibleTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("AssignmentGroupResponsible");
		public static final String ASSIGNMENTGROUP = "assignmentGroup";

		private MetaData() {
		}
	}

	public AssignmentGroupResponsibleTypeInfo() {
	}

	public AssignmentGroupResponsibleTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public AssignmentGroupResponsibleTypeInfo(TypeInfo same) {
		super(same);
	}

	public AssignmentGroupResponsibleTypeInfo addAssignmentGroup() {
		addPath(MetaData.ASSIGNMENTGROUP);
		return this;
	}
}
