/* Stand-in for the host platform's generic search integration (PatientIdValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters;

public class PatientIdValueAdapter implements com.renvorio.hap.genericsearch.core.adapter.ValueAdapter {
	public Object getValue(Object source) {
		return source;
	}
}
