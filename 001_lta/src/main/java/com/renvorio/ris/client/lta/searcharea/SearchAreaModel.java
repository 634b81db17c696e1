/*
 * Holds the state of a search list area on top of AbstractListAreaModel, such as its filter and
 * collapser flags, the timeout and refine-search flags, the query file name and the ISearchList
 * domain model. The setters for timeout, refineSearch, queryFileName and collapseFilters pass the
 * old and new values to firePropertyChange so observers can react. The other setters only store
 * the value. The list content type is always read through the domain model rather than stored
 * here.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.ListContentType;

public class SearchAreaModel extends AbstractListAreaModel {

	protected boolean collapseFilters;
	protected ISearchList domainModel;
	protected boolean showSwitchingOnlyInAdvanced;
	
	
	
	protected boolean showCollapser;
	
	protected boolean timeout;
	
	protected boolean refineSearch;

	private String queryFileName;
	
	@Override
	public boolean isSearchList() {
		return true;
	}
	
	/**
	 * @return the timeout
	 */
	public boolean isTimeout() {
		return timeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(boolean timeout) {
		// The property name is "timedOut", not the field name. TimeoutStatusController listens on
		// exactly this name, so renaming either side stops the timeout indicator from updating.
		Boolean oldValue = this.timeout;
		this.timeout = timeout;
		firePropertyChange("timedOut", oldValue, timeout);
	}
	
	/**
	 * @return the refineSearch
	 */
	public boolean isRefineSearch() {
		return refineSearch;
	}

	/**
	 * @param refineSearch the refineSearch to set
	 */
	public void setRefineSearch(boolean refineSearch) {
		Boolean oldValue = this.refineSearch;
		this.refineSearch = refineSearch;
		firePropertyChange("refineSearch", oldValue, refineSearch);
	}
	
	/**
	 * @return the showCollapser
	 */
	public boolean isShowCollapser() {
		return showCollapser;
	}
	/**
	 * @param showCollapser the showCollapser to set
	 */
	public void setShowCollapser(boolean showCollapser) {
		// Unlike setTimeout, this fires no property change, so the new value is seen only by code
		// that reads the getter later.
		this.showCollapser = showCollapser;
	}

	

	/**
	 * @return the showSwitchingOnlyInAdvanced
	 */
	public boolean isShowSwitchingOnlyInAdvanced() {
		return showSwitchingOnlyInAdvanced;
	}

	/**
	 * @param showSwitchingOnlyInAdvanced the showSwitchingOnlyInAdvanced to set
	 */
	public void setShowSwitchingOnlyInAdvanced(boolean showSwitchingOnlyInAdvanced) {
		this.showSwitchingOnlyInAdvanced = showSwitchingOnlyInAdvanced;
	}

	/**
	 * @return the queryFileName
	 */
	public String getQueryFileName() {
		return queryFileName;
	}

	/**
	 * @param queryFileName the queryFileName to set
	 */
	public void setQueryFileName(String queryFileName) {
		String oldValue = this.queryFileName;
		this.queryFileName = queryFileName;
		firePropertyChange("queryFileName", oldValue, queryFileName);
	}

	public boolean isCollapseFilters() {
		return collapseFilters;
	}

	public void setCollapseFilters(boolean collapseFilters) {
		Boolean oldValue = this.collapseFilters;
		this.collapseFilters = collapseFilters;
		firePropertyChange("collapseFilters", oldValue, collapseFilters);
	}
	
	@Override
	public ISearchList getDomainModel() {
		return domainModel;
	}

	public void setDomainModel(ISearchList domainModel) {
		// No event is fired here. getContentType reads through this reference, so it must be set
		// before the content type is requested, or that call fails on null.
		this.domainModel = domainModel;
	}

	@Override
	public ListContentType getContentType() {
		return domainModel.getListContentType();
	}
	
	public String geListAreaModelName() {
		// Returns the runtime class name, so a subclass reports its own name rather than
		// SearchAreaModel.
		return getClass().getName();
	}
}
