/* Stand-in for the host platform's generic search (LayoutConstraint), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

/**
 * Position of one filter field in the simple filter view.
 */
public class LayoutConstraint {

	private String code;
	private int sequence;
	private int colspan = 1;

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
}
