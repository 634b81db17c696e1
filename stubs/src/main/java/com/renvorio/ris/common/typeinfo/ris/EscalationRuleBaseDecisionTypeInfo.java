/* Stand-in for the host platform's generated type information of "EscalationRuleBaseDecision": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class EscalationRuleBaseDecisionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("EscalationRuleBaseDecision");
		public static final String DECISIONTYPE = "decisionType";
		public static final String ESCALATIONRULE = "escalationRule";
		public static final String OPTIMISTICLOCK = "optimisticLock";
		public static final String PRIMARYKEY = "primaryKey";
		public static final String WEBHOOKURL = "webhookUrl";

		private MetaData() {
		}
	}

	public EscalationRuleBaseDecisionTypeInfo() {
	}

	public EscalationRuleBaseDecisionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
