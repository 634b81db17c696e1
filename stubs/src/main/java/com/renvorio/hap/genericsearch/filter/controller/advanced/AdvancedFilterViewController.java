/* Stand-in for the host platform's generic search (AdvancedFilterViewController), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.advanced;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.AdvancedFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

/**
 * The advanced filter view: "or"-joined groups of criteria, each a filter, an operator and a
 * value.
 */
public class AdvancedFilterViewController implements IFilterViewController {

	private final FilterController filterController;
	private final AdvancedFilterViewModel model = new AdvancedFilterViewModel();
	private final List<JPanel> criteriaPanels = new ArrayList<>();
	private JPanel view;
	private JPanel groupsPanel;
	private boolean enabled = true;

	public AdvancedFilterViewController(FilterController filterController) {
		this.filterController = filterController;
	}

	public AdvancedFilterViewModel getModel() {
		return this.model;
	}

	public List<JPanel> getCriteriaPanels() {
		return this.criteriaPanels;
	}

	@Override
	public JComponent getView() {
		if (this.view == null) {
			this.view = new JPanel(new BorderLayout());
			this.view.setName("pnlAdvancedFilter");
			this.groupsPanel = new JPanel();
			this.groupsPanel.setLayout(new BoxLayout(this.groupsPanel, BoxLayout.Y_AXIS));
			this.view.add(this.groupsPanel, BorderLayout.CENTER);
			JButton addGroup = new JButton("+ OR");
			addGroup.setName("btnAddGroup");
			addGroup.addActionListener(e -> {
				CriteriaGroup group = new CriteriaGroup();
				group.getCriteriaList().add(newCriteria());
				this.model.getCriteriaGroups().add(group);
				updateCriteriaGroups();
			});
			JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
			south.add(addGroup);
			this.view.add(south, BorderLayout.SOUTH);
			updateCriteriaGroups();
		}
		return this.view;
	}

	private Criteria<?> newCriteria() {
		Criteria<?> criteria = new Criteria<>();
		List<Filter> filters = this.filterController.getModel().getFilters();
		if (!filters.isEmpty()) {
			criteria.setFilter(filters.get(0));
		}
		return criteria;
	}

	/**
	 * Rebuilds the criteria panels from the model's groups.
	 */
	public void updateCriteriaGroups() {
		this.criteriaPanels.clear();
		if (this.groupsPanel == null) {
			return;
		}
		this.groupsPanel.removeAll();
		int groupIndex = 0;
		for (CriteriaGroup group : this.model.getCriteriaGroups()) {
			if (groupIndex > 0) {
				this.groupsPanel.add(new JLabel("OR"));
			}
			for (Criteria<?> criteria : group.getCriteriaList()) {
				JPanel row = createCriteriaPanel(group, criteria);
				this.criteriaPanels.add(row);
				this.groupsPanel.add(row);
			}
			JButton addCriteria = new JButton("+ AND");
			addCriteria.setEnabled(this.enabled);
			addCriteria.addActionListener(e -> {
				group.getCriteriaList().add(newCriteria());
				updateCriteriaGroups();
			});
			JPanel add = new JPanel(new FlowLayout(FlowLayout.LEFT));
			add.add(addCriteria);
			this.groupsPanel.add(add);
			groupIndex++;
		}
		this.groupsPanel.revalidate();
		this.groupsPanel.repaint();
	}

	private JPanel createCriteriaPanel(CriteriaGroup group, Criteria<?> criteria) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JComboBox<Filter> filters = new JComboBox<>(new DefaultComboBoxModel<>(
				this.filterController.getModel().getFilters().toArray(new Filter[0])));
		filters.setSelectedItem(criteria.getFilter());
		filters.addActionListener(e -> {
			criteria.setFilter((Filter) filters.getSelectedItem());
			criteria.setValue(null);
			updateCriteriaGroups();
		});
		JComboBox<Operator.DefaultOperator> operators = new JComboBox<>(Operator.DefaultOperator.values());
		if (criteria.getOperator() != null) {
			try {
				operators.setSelectedItem(Operator.DefaultOperator.valueOf(criteria.getOperator().getCode()));
			} catch (IllegalArgumentException e) {
				// an operator of another kind stays as it is
			}
		}
		operators.addActionListener(
				e -> criteria.setOperator(((Operator.DefaultOperator) operators.getSelectedItem()).createOperator()));
		JComponent editor = this.filterController.getComponentFactoryRegistry().get(criteria.getFilter())
				.createComponent(criteria);
		JButton remove = new JButton("-");
		remove.addActionListener(e -> {
			group.getCriteriaList().remove(criteria);
			if (group.getCriteriaList().isEmpty()) {
				this.model.getCriteriaGroups().remove(group);
			}
			updateCriteriaGroups();
		});
		for (JComponent c : new JComponent[] { filters, operators, editor, remove }) {
			c.setEnabled(this.enabled);
			row.add(c);
		}
		return row;
	}

	@Override
	public boolean canBeApplied(List<CriteriaGroup> criteriaGroups, FilterMapper filterMapper) {
		return true;
	}

	@Override
	public void setSearchCriteria(List<CriteriaGroup> criteriaGroups) {
		this.model.getCriteriaGroups().clear();
		if (criteriaGroups != null) {
			this.model.getCriteriaGroups().addAll(criteriaGroups);
		}
		updateCriteriaGroups();
	}

	@Override
	public List<CriteriaGroup> getSearchCriteria() {
		List<CriteriaGroup> groups = new ArrayList<>();
		for (CriteriaGroup group : this.model.getCriteriaGroups()) {
			CriteriaGroup copy = new CriteriaGroup();
			for (Criteria<?> criteria : group.getCriteriaList()) {
				if (criteria.getFilter() != null && criteria.hasValue()) {
					copy.getCriteriaList().add(criteria.copy());
				}
			}
			if (!copy.getCriteriaList().isEmpty()) {
				groups.add(copy);
			}
		}
		return groups;
	}

	@Override
	public void clear() {
		this.model.getCriteriaGroups().clear();
		updateCriteriaGroups();
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		updateCriteriaGroups();
	}

	@Override
	public void addPropertyChangeListeners() {
		updateCriteriaGroups();
	}

	@Override
	public void removePropertyChangeListeners() {
		this.criteriaPanels.clear();
	}
}
