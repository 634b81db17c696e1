/* Stand-in for the host platform's generated type information of "Responsible": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ResponsibleTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Responsible");

		private MetaData() {
		}
	}

	public ResponsibleTypeInfo() {
	}

	public ResponsibleTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public AssignmentGroupResponsibleTypeInfo asAssignmentGroupResponsibleTypeInfo() {
		return new AssignmentGroupResponsibleTypeInfo(this);
	}

	public UserResponsibleTypeInfo asUserResponsibleTypeInfo() {
		return new UserResponsibleTypeInfo(this);
	}
}
