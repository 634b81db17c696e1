/* Stand-in for the host platform's generic search (SimpleFilterViewController), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.simple;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.model.LayoutConstraint;
import com.renvorio.hap.genericsearch.filter.model.SimpleFilterViewModel;
import com.renvorio.hap.genericsearch.filter.view.SimpleFilterView;

/**
 * The simple filter view: one labelled editor per filter in a grid, all criteria "and"-joined.
 */
public class SimpleFilterViewController implements IFilterViewController {

	private final FilterController filterController;
	private final SimpleFilterViewModel model = new SimpleFilterViewModel();
	private final List<Consumer<Object>> afterClearActions = new ArrayList<>();
	private SimpleFilterView view;
	private boolean enabled = true;
	private ActionListener contextHelpListener;

	public SimpleFilterViewController(FilterController filterController) {
		this.filterController = filterController;
		this.model.addPropertyChangeListener("layout", evt -> rebuild());
	}

	public SimpleFilterViewModel getModel() {
		syncCriterias();
		return this.model;
	}

	/**
	 * Gives every filter of the filter model its criteria, in the order of the filters.
	 */
	private void syncCriterias() {
		List<Criteria> criterias = this.model.getCriterias();
		for (Filter filter : this.filterController.getModel().getFilters()) {
			if (findCriteria(filter.getCode()) == null) {
				Criteria<?> criteria = new Criteria<>();
				criteria.setFilter(filter);
				if (filter.getDefaultOperator() != null) {
					criteria.setOperator(filter.getDefaultOperator());
				}
				criteria.setValue(filter.getDefaultValue());
				criteria.addPropertyChangeListener(evt -> this.filterController.updateHasCriteriasWithValues());
				criterias.add(criteria);
			}
		}
	}

	public Criteria findCriteria(String code) {
		for (Criteria criteria : this.model.getCriterias()) {
			if (criteria.getFilter() != null && code != null && code.equals(criteria.getFilter().getCode())) {
				return criteria;
			}
		}
		return null;
	}

	@Override
	public JComponent getView() {
		if (this.view == null) {
			this.view = new SimpleFilterView();
			this.view.setName("pnlSimpleFilter");
			rebuild();
		}
		return this.view;
	}

	private void rebuild() {
		if (this.view == null) {
			return;
		}
		syncCriterias();
		this.view.removeAll();
		Layout layout = this.model.getLayout();
		int columns = layout == null ? 3 : Math.max(1, layout.getNrOfColumns());
		int index = 0;
		for (Criteria<?> criteria : shownCriterias()) {
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 4, 2, 4);
			c.gridx = (index % columns) * 2;
			c.gridy = index / columns;
			c.anchor = GridBagConstraints.LINE_END;
			JLabel label = new JLabel(criteria.getFilter().getLabel());
			label.setName(criteria.getFilter().getCode() + "Label");
			this.view.add(label, c);
			c.gridx++;
			c.anchor = GridBagConstraints.LINE_START;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			JComponent editor = this.filterController.getComponentFactoryRegistry().get(criteria.getFilter())
					.createComponent(criteria);
			editor.setName(criteria.getFilter().getCode() + "Field");
			editor.setEnabled(this.enabled && criteria.getFilter().isEnabledSpecifically());
			label.setLabelFor(editor);
			// Offered to the desktop's field configuration under its label; the label follows the field's visibility.
			editor.putClientProperty("FieldConfigLayout_COMPONENT_LABEL", criteria.getFilter().getLabel());
			editor.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					label.setVisible(true);
				}

				@Override
				public void componentHidden(ComponentEvent e) {
					label.setVisible(false);
				}
			});
			this.view.add(editor, c);
			index++;
		}
		this.view.revalidate();
		this.view.repaint();
	}

	/**
	 * @return the criteria the layout shows by default, all criteria without a layout
	 */
	private List<Criteria<?>> shownCriterias() {
		List<Criteria<?>> shown = new ArrayList<>();
		Layout layout = this.model.getLayout();
		if (layout == null || layout.getDefaultConstraints().isEmpty()) {
			this.model.getCriterias().forEach(c -> shown.add(c));
			return shown;
		}
		List<LayoutConstraint> constraints = new ArrayList<>(layout.getDefaultConstraints());
		constraints.sort(Comparator.comparingInt(LayoutConstraint::getSequence));
		for (LayoutConstraint constraint : constraints) {
			Criteria<?> criteria = findCriteria(constraint.getCode());
			if (criteria != null) {
				shown.add(criteria);
			}
		}
		return shown;
	}

	/**
	 * @param contextHelpListener told when the choice of the shown fields is opened
	 */
	public void setContextHelpListener(ActionListener contextHelpListener) {
		this.contextHelpListener = contextHelpListener;
	}

	public ActionListener getContextHelpListener() {
		return this.contextHelpListener;
	}

	public boolean hasListFilters() {
		return this.filterController.getModel().getFilters().stream()
				.anyMatch(f -> FilterType.ListFilterType.equals(f.getType()));
	}

	@Override
	public boolean canBeApplied(List<CriteriaGroup> criteriaGroups, FilterMapper filterMapper) {
		if (criteriaGroups == null || criteriaGroups.isEmpty()) {
			return true;
		}
		if (criteriaGroups.size() > 1) {
			return false;
		}
		for (Criteria<?> criteria : criteriaGroups.get(0).getCriteriaList()) {
			if (matching(criteria, filterMapper) == null) {
				return false;
			}
		}
		return true;
	}

	private Criteria matching(Criteria<?> criteria, FilterMapper filterMapper) {
		syncCriterias();
		if (criteria.getFilter() == null) {
			return null;
		}
		String code = criteria.getFilter().getCode();
		Criteria own = findCriteria(code);
		if (own == null && filterMapper != null && code != null) {
			for (Criteria candidate : this.model.getCriterias()) {
				String candidateCode = candidate.getFilter().getCode();
				if (candidateCode != null && filterMapper.isMapped(candidateCode, code)) {
					return candidate;
				}
			}
		}
		return own;
	}

	/**
	 * Removes the criteria this view cannot show from the groups.
	 */
	public void removeHiddenCriterias(List<CriteriaGroup> criteriaGroups, FilterMapper filterMapper) {
		for (CriteriaGroup group : criteriaGroups) {
			group.getCriteriaList().removeIf(c -> matching((Criteria<?>) c, filterMapper) == null);
		}
	}

	@Override
	public void setSearchCriteria(List<CriteriaGroup> criteriaGroups) {
		clear(false);
		if (criteriaGroups == null) {
			return;
		}
		for (CriteriaGroup group : criteriaGroups) {
			for (Criteria<?> criteria : group.getCriteriaList()) {
				Criteria own = matching(criteria, this.filterController.getFilterMapper());
				if (own != null) {
					own.setOperator(criteria.getOperator());
					own.setValue(criteria.getValue());
				}
			}
		}
	}

	@Override
	public List<CriteriaGroup> getSearchCriteria() {
		syncCriterias();
		CriteriaGroup group = new CriteriaGroup();
		for (Criteria<?> criteria : this.model.getCriterias()) {
			if (criteria.hasValue()) {
				group.getCriteriaList().add(criteria.copy());
			}
		}
		List<CriteriaGroup> groups = new ArrayList<>();
		if (!group.getCriteriaList().isEmpty()) {
			groups.add(group);
		}
		return groups;
	}

	public void addAfterClearAction(Consumer<Object> action) {
		this.afterClearActions.add(action);
	}

	@Override
	public void clear() {
		clear(true);
	}

	/**
	 * Empties the fields; with useDefaults they get the filters' default values back.
	 */
	public void clear(boolean useDefaults) {
		syncCriterias();
		for (Criteria<?> criteria : this.model.getCriterias()) {
			Filter filter = criteria.getFilter();
			criteria.setValue(useDefaults ? filter.getDefaultValue() : null);
		}
		List<Consumer<Object>> actions = new ArrayList<>(this.afterClearActions);
		this.afterClearActions.clear();
		actions.forEach(a -> a.accept(this));
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		rebuild();
	}

	@Override
	public void addPropertyChangeListeners() {
		rebuild();
	}

	@Override
	public void removePropertyChangeListeners() {
		if (this.view != null) {
			this.view.removeAll();
		}
	}
}
