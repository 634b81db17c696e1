/* Stand-in for the host platform's generated type information of "EscalationRuleReassignToGroupDecision": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class EscalationRuleReassignToGroupDecisionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("EscalationRuleReassignToGroupDecision");
		public static final String ASSIGNTOGROUPS = "assignToGroups";

		private MetaData() {
		}
	}

	public EscalationRuleReassignToGroupDecisionTypeInfo() {
	}

	public EscalationRuleReassignToGroupDecisionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
