/* Stand-in for the host platform's generated type information of "EscalationRule": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class EscalationRuleTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("EscalationRule");
		public static final String ACTIVE = "active";
		public static final String ESCALATIONRULEDECISION = "escalationRuleDecision";
		public static final String NAME = "name";
		public static final String OPTIMISTICLOCK = "optimisticLock";
		public static final String PRIMARYKEY = "primaryKey";
		public static final String QUERYINSTANCE = "queryInstance";
		public static final String TASKTYPES = "taskTypes";

		private MetaData() {
		}
	}

	public EscalationRuleTypeInfo() {
	}

	public EscalationRuleTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
