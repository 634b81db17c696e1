/* Stand-in for the host platform's data-driven context that forms and their values are created in. */
package com.renvorio.hap.base.datadriven;

public class Context {

	private final Context parent;

	public Context() {
		this(null);
	}

	public Context(Context parent) {
		this.parent = parent;
	}

	public Context getParent() {
		return parent;
	}
}
