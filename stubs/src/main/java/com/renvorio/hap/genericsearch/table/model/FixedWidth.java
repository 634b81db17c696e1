/* Stand-in for the host platform's generic search (FixedWidth), written from its callers. */
package com.renvorio.hap.genericsearch.table.model;

public class FixedWidth implements ColumnSize {

	private final int width;

	public FixedWidth(int width) {
		this.width = width;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public boolean isResizable() {
		return false;
	}
}
