/* Stand-in for the host platform's generic search (IFilterViewController), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller;

import java.util.List;

import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;

/**
 * One way of showing the filters of a screen: the simple field grid or the advanced criteria
 * groups.
 */
public interface IFilterViewController {

	enum FilterViewType {
		Simple, Advanced
	}

	JComponent getView();

	/**
	 * @return whether the view can show all of the given criteria
	 */
	boolean canBeApplied(List<CriteriaGroup> criteriaGroups, FilterMapper filterMapper);

	void setSearchCriteria(List<CriteriaGroup> criteriaGroups);

	/**
	 * @return the criteria with values, as "or"-joined groups of "and"-joined criteria
	 */
	List<CriteriaGroup> getSearchCriteria();

	void clear();

	void setEnabled(boolean enabled);

	void addPropertyChangeListeners();

	void removePropertyChangeListeners();
}
