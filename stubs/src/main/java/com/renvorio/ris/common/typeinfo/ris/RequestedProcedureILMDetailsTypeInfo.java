/* Stand-in for the host platform's generated type information of "RequestedProcedureILMDetails": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class RequestedProcedureILMDetailsTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RequestedProcedureILMDetails");
		public static final String CREATEDBY = "createdBy";
		/** The property names the client's details object reads (createdTime, description, action). */
		public static final String CREATIONDATE = "createdTime";
		public static final String PROTECTSTUDY = "protectStudy";
		public static final String REASON = "description";
		/** What the details record: "PROTECT" for a protected study. */
		public static final String ACTION = "action";
		public static final String REQUESTEDPROCEDURE = "requestedProcedure";

		private MetaData() {
		}
	}

	public RequestedProcedureILMDetailsTypeInfo() {
	}

	public RequestedProcedureILMDetailsTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public UserTypeInfo addCreatedBy() {
		return new UserTypeInfo(this, MetaData.CREATEDBY);
	}
}
