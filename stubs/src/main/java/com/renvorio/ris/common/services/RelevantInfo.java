/* Stand-in for the host platform's relevance of a prior study for the loaded item: active (shown) and/or prefetched. */
package com.renvorio.ris.common.services;

import java.io.Serializable;

public class RelevantInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean active;
	private final boolean prefetched;

	public RelevantInfo(boolean active, boolean prefetched) {
		this.active = active;
		this.prefetched = prefetched;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPrefetched() {
		return prefetched;
	}
}
