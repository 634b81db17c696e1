/* Stand-in for the host platform's generated type information of "Performer": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PerformerTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Performer");
		public static final String STARTDATE = "startDate";
		public static final String USER = "user";

		private MetaData() {
		}
	}

	public PerformerTypeInfo() {
	}

	public PerformerTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public UserTypeInfo addUser() {
		return new UserTypeInfo(this, MetaData.USER);
	}
}
