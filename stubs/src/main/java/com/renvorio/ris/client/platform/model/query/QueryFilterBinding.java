/* Stand-in for the host platform's binding of a list query's filter to a value; DEFAULT_OPERATOR is the comparison used when none is chosen. */
package com.renvorio.ris.client.platform.model.query;

import com.renvorio.hap.query.service.common.Operator;

public final class QueryFilterBinding {

	public static final Operator DEFAULT_OPERATOR = Operator.IS;

	private QueryFilterBinding() {
	}
}
