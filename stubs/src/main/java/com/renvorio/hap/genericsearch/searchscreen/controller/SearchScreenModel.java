/* Stand-in for the host platform's generic search (SearchScreenModel), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller;

import com.renvorio.hap.genericsearch.core.AbstractModel;

/**
 * State of a search screen: whether a query runs and whether the screen can be used.
 */
public class SearchScreenModel extends AbstractModel {

	private boolean querying;
	private boolean enabled = true;
	private boolean allowAdvancedFilterLayout = true;

	public boolean isQuerying() {
		return this.querying;
	}

	public void setQuerying(boolean querying) {
		boolean old = this.querying;
		this.querying = querying;
		firePropertyChange("querying", old, querying);
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		boolean old = this.enabled;
		this.enabled = enabled;
		firePropertyChange("enabled", old, enabled);
	}

	public boolean isAllowAdvancedFilterLayout() {
		return this.allowAdvancedFilterLayout;
	}

	public void setAllowAdvancedFilterLayout(boolean allowAdvancedFilterLayout) {
		boolean old = this.allowAdvancedFilterLayout;
		this.allowAdvancedFilterLayout = allowAdvancedFilterLayout;
		firePropertyChange("allowAdvancedFilterLayout", old, allowAdvancedFilterLayout);
	}
}
