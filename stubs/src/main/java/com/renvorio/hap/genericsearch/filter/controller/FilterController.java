/* Stand-in for the host platform's generic search (FilterController), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.ClearListener;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterModel;
import com.renvorio.hap.genericsearch.filter.model.support.CriteriaUse;

/**
 * The filter part of a search screen: the filters, their simple and advanced views and the
 * criteria collected from them.
 */
public class FilterController {

	protected final ComponentFactoryRegistry componentFactoryRegistry = new ComponentFactoryRegistry();
	private final FilterModel model = new FilterModel();
	private final SimpleFilterViewController simpleViewController = new SimpleFilterViewController(this);
	private final AdvancedFilterViewController advancedViewController = new AdvancedFilterViewController(this);
	private final List<ClearListener> clearListeners = new ArrayList<>();
	private FilterMapper filterMapper;
	private Consumer<FilterModel> filterViewChangeConsumer;
	private JPanel view;
	private boolean enabled = true;

	public FilterController() {
		this.model.addPropertyChangeListener("filterViewType", evt -> {
			showCurrentView();
			if (this.filterViewChangeConsumer != null) {
				this.filterViewChangeConsumer.accept(this.model);
			}
		});
	}

	public FilterModel getModel() {
		return this.model;
	}

	public ComponentFactoryRegistry getComponentFactoryRegistry() {
		return this.componentFactoryRegistry;
	}

	public IFilterViewController getViewController() {
		return FilterViewType.Advanced.equals(this.model.getFilterViewType()) ? this.advancedViewController
				: this.simpleViewController;
	}

	public JComponent getView() {
		if (this.view == null) {
			this.view = new JPanel(new CardLayout());
			this.view.setName("pnlFilter");
			this.view.add(this.simpleViewController.getView(), FilterViewType.Simple.name());
			this.view.add(this.advancedViewController.getView(), FilterViewType.Advanced.name());
			showCurrentView();
		}
		return this.view;
	}

	private void showCurrentView() {
		if (this.view != null) {
			((CardLayout) this.view.getLayout()).show(this.view, this.model.getFilterViewType().name());
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		this.simpleViewController.setEnabled(enabled);
		this.advancedViewController.setEnabled(enabled);
	}

	public void setFilterMapper(FilterMapper filterMapper) {
		this.filterMapper = filterMapper;
	}

	public FilterMapper getFilterMapper() {
		return this.filterMapper;
	}

	public void setFilterViewChangeConsumer(Consumer<FilterModel> filterViewChangeConsumer) {
		this.filterViewChangeConsumer = filterViewChangeConsumer;
	}

	public void addClearListener(ClearListener listener) {
		if (!this.clearListeners.contains(listener)) {
			this.clearListeners.add(listener);
		}
	}

	/**
	 * Empties the current view's fields (back to the filters' defaults) and tells the clear
	 * listeners.
	 */
	public void clear() {
		getViewController().clear();
		updateHasCriteriasWithValues();
		new ArrayList<>(this.clearListeners).forEach(ClearListener::cleared);
	}

	/**
	 * @return the live criteria of the simple view for the filter with this code, or null
	 */
	public Criteria getCriteriaForFilter(String code) {
		this.simpleViewController.getModel();
		return this.simpleViewController.findCriteria(code);
	}

	public Criteria getCriteriaForFilter(Filter filter) {
		return filter == null ? null : getCriteriaForFilter(filter.getCode());
	}

	public List<CriteriaGroup> getSearchCriteria() {
		return getSearchCriteria(CriteriaUse.QUERY);
	}

	/**
	 * @return the criteria with values of the current view, each passed through adaptValue
	 */
	public List<CriteriaGroup> getSearchCriteria(CriteriaUse use) {
		List<CriteriaGroup> result = new ArrayList<>();
		for (CriteriaGroup group : getViewController().getSearchCriteria()) {
			CriteriaGroup adapted = new CriteriaGroup();
			for (Criteria<?> criteria : group.getCriteriaList()) {
				Criteria<?> value = adaptValue(use, criteria);
				if (value != null) {
					adapted.getCriteriaList().add(value);
				}
			}
			result.add(adapted);
		}
		return result;
	}

	/**
	 * Hook to turn a criteria of the view into the one sent or stored; returns it unchanged.
	 */
	protected Criteria adaptValue(CriteriaUse use, Criteria criteria) {
		return criteria;
	}

	/**
	 * Recomputes the model's hasCriteriasWithValues flag from the current view.
	 */
	public void updateHasCriteriasWithValues() {
		this.model.setHasCriteriasWithValues(!getViewController().getSearchCriteria().isEmpty());
	}
}
