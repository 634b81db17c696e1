/* Stand-in for the host platform's generic search (SourceValueAdapter), written from its callers. */
package com.renvorio.hap.genericsearch.core.adapter;

public class SourceValueAdapter implements ValueAdapter {

	@Override
	public Object getValue(Object source) {
		return source;
	}
}
