/* Stand-in for the host platform's generated type information of "LocalizableDSLRule": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class LocalizableDSLRuleTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("LocalizableDSLRule");
		public static final String RULEPARTS = "ruleParts";

		private MetaData() {
		}
	}

	public LocalizableDSLRuleTypeInfo() {
	}

	public LocalizableDSLRuleTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public LocalizableDSLRuleTypeInfo addRuleParts() {
		addPath(MetaData.RULEPARTS);
		return this;
	}
}
