/* Stand-in for the host platform's generated type information of "EscalationRuleReassignToUserDecision": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class EscalationRuleReassignToUserDecisionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("EscalationRuleReassignToUserDecision");
		public static final String ASSIGNTOUSERS = "assignToUsers";

		private MetaData() {
		}
	}

	public EscalationRuleReassignToUserDecisionTypeInfo() {
	}

	public EscalationRuleReassignToUserDecisionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
