/* Stand-in for the host platform's generated type information of "EscalationRuleReassignDecision": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class EscalationRuleReassignDecisionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("EscalationRuleReassignDecision");
		public static final String PRIORITYACTION = "priorityAction";
		public static final String PRIORITYVALUE = "priorityValue";

		private MetaData() {
		}
	}

	public EscalationRuleReassignDecisionTypeInfo() {
	}

	public EscalationRuleReassignDecisionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
