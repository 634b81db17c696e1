/* Stand-in for the host platform's generic search (InitialWidth), written from its callers. */
package com.renvorio.hap.genericsearch.table.model;

public class InitialWidth implements ColumnSize {

	private final int width;

	public InitialWidth(int width) {
		this.width = width;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public boolean isResizable() {
		return true;
	}
}
