/*
 * Holds the bean state shared by list-area models and leaves the domain list, content type and
 * search-list flag to subclasses. This state covers visibility, left-pane visibility, a
 * table-config flag, the search location and a status. The setters for visible, leftPaneVisible
 * and searchLocation fire property changes through AbstractBean. The setters for tableConfigOpen
 * and modelStatus only assign, so no event reports them. The two visibility setters must run on
 * the Swing event dispatch thread.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.genericsearch.integration.table.selection.IListAreaModel;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.ListContentType;

import javax.swing.SwingUtilities;

import org.jdesktop.beans.AbstractBean;

/**
 * An abstract base model for a list area.
 */
public abstract class AbstractListAreaModel extends AbstractBean implements IListAreaModel {

	protected SearchLocation searchLocation;
	protected boolean visible;
	/**
	 * Starts as DEFAULT. leftPaneVisible starts true and visible starts false.
	 */
	protected ListAreaModelStatus modelStatus = ListAreaModelStatus.DEFAULT;
	protected boolean leftPaneVisible = true;
	protected boolean tableConfigOpen;

	@Override
	public abstract ISearchList getDomainModel();

	@Override
	public abstract ListContentType getContentType();

	@Override
	public abstract boolean isSearchList();

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		// Fails the Assert when called off the event dispatch thread, which keeps change events
		// for visibility on that thread.
		Assert.isTrue(SwingUtilities.isEventDispatchThread(), "Must be called on the EDT");

		// The previous value is captured before the assignment so the event carries both old and
		// new states.
		Boolean b = this.visible;
		this.visible = visible;
		firePropertyChange("visible", b, visible);
	}

	@Override
	public boolean isLeftPaneVisible() {
		return leftPaneVisible;
	}

	@Override
	public void setLeftPaneVisible(boolean leftPaneVisible) {
		Assert.isTrue(SwingUtilities.isEventDispatchThread(), "Must be called on the EDT");

		Boolean b = this.leftPaneVisible;
		this.leftPaneVisible = leftPaneVisible;
		firePropertyChange("leftPaneVisible", b, leftPaneVisible);
	}

	@Override
	public boolean isTableConfigOpen() {
		return tableConfigOpen;
	}

	@Override
	public void setTableConfigOpen(boolean tableConfigOpen) {
		this.tableConfigOpen = tableConfigOpen;
	}

	@Override
	public SearchLocation getSearchLocation() {
		return searchLocation;
	}

	@Override
	public void setSearchLocation(SearchLocation searchLocation) {
		// The old location is kept so listeners receive both old and new values.
		SearchLocation searchLocation1 = this.searchLocation;
		this.searchLocation = searchLocation;
		firePropertyChange("searchLocation", searchLocation1, searchLocation);
	}

	/**
	 * @return the modelStatus
	 */
	public final ListAreaModelStatus getModelStatus() {
		return modelStatus;
	}

	/**
	 * @param modelStatus the modelStatus to set
	 */
	public void setModelStatus(ListAreaModelStatus modelStatus) {
		this.modelStatus = modelStatus;
	}

}
