/*
 * Stand-in for the rule bundle's rule editor: the conditions of a rule, one line each (a condition of the rule
 * language and, where the condition has an {{optionbox}}, the value entered for it), joined by "and". A line is
 * added with "+"; the delete button given removes the last line. Ignored items are condition texts not offered.
 * The conditions become the rule's parts (the DSL part id with the parameter "value").
 */
package com.renvorio.ris.client.rule.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.renvorio.ris.client.domainmodel.rule.RulePart;
import com.renvorio.ris.client.rule.DSLFlow;
import com.renvorio.ris.client.rule.controller.IRuleValidator;

public class RuleEditPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	static final String VALUE = "value";

	/** One condition line. */
	private final class Line extends JPanel {

		private static final long serialVersionUID = 1L;

		final JComboBox<String> condition = new JComboBox<>();
		final JTextField value = new JTextField(12);

		Line(RulePart part) {
			super(new FlowLayout(FlowLayout.LEFT, 4, 2));
			condition.setName("ruleCondition");
			value.setName("ruleValue");
			condition.addItem("");
			for (String id : dslFlow.getConditionIds()) {
				String text = dslFlow.getLocalizedString(id);
				if (!ignoreItems.contains(text)) {
					condition.addItem(text);
				}
			}
			if (part != null) {
				condition.setSelectedItem(dslFlow.getLocalizedString(part.getDSLPartId()));
				Map<String, Object> parameters = part.parameters().get();
				Object entered = parameters == null ? null : parameters.get(VALUE);
				value.setText(entered == null ? "" : entered.toString());
			}
			condition.addActionListener(e -> {
				showValue();
				validator.validateMandatory();
			});
			add(new JLabel(lines.isEmpty() ? "" : "and"));
			add(condition);
			add(value);
			showValue();
		}

		private void showValue() {
			Object selected = condition.getSelectedItem();
			value.setVisible(selected != null && selected.toString().contains(DSLFlow.OPTION_BOX));
			revalidate();
		}

		String partId() {
			Object selected = condition.getSelectedItem();
			if (selected == null || selected.toString().isEmpty()) {
				return null;
			}
			for (String id : dslFlow.getConditionIds()) {
				if (dslFlow.getLocalizedString(id).equals(selected)) {
					return id;
				}
			}
			return null;
		}
	}

	private final DSLFlow dslFlow;
	private final IRuleValidator validator;
	private final Set<String> ignoreItems = new LinkedHashSet<>();
	private final List<Line> lines = new ArrayList<>();
	private final Set<Component> validated = new HashSet<>();
	private final JPanel linePanel = new JPanel();
	private boolean mandatory = true;

	/**
	 * @param owner the object the rule belongs to (may be null)
	 * @param language the rule language (see DSLFlow)
	 */
	public RuleEditPanel(Object owner, String language, IRuleValidator validator, JButton deleteButton) {
		this.dslFlow = new DSLFlow(language);
		this.validator = validator;
		setName("ruleEditPanel");
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		linePanel.setLayout(new BoxLayout(linePanel, BoxLayout.Y_AXIS));
		add(linePanel);
		JButton addLine = new JButton("+");
		addLine.setName("addRuleCondition");
		addLine.addActionListener(e -> addLine(null));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		buttons.add(addLine);
		add(buttons);
		if (deleteButton != null) {
			deleteButton.addActionListener(e -> removeLastLine());
		}
	}

	public DSLFlow getDslFlow() {
		return dslFlow;
	}

	/** Condition texts not offered. */
	public Set<String> getIgnoreItems() {
		return ignoreItems;
	}

	/** Shows the parts (the conditions) of a rule. */
	public void setParts(List<RulePart> parts) {
		while (!lines.isEmpty()) {
			removeLastLine();
		}
		for (RulePart part : parts) {
			addLine(part);
		}
		if (lines.isEmpty()) {
			addLine(null);
		}
	}

	/** The conditions chosen, as rule parts. */
	public List<RulePart> getPartIDs() {
		List<RulePart> parts = new ArrayList<>();
		for (Line line : lines) {
			String id = line.partId();
			if (id != null) {
				RulePart part = new RulePart();
				part.setDSLPartId(id);
				Map<String, Object> parameters = new HashMap<>();
				if (line.value.isVisible()) {
					parameters.put(VALUE, line.value.getText());
				}
				part.parameters().set(parameters);
				parts.add(part);
			}
		}
		return parts;
	}

	/** The condition lines as text, one per line ({{optionbox}} where a value is entered). */
	public String getText() {
		StringBuilder text = new StringBuilder();
		for (Line line : lines) {
			String id = line.partId();
			if (id != null) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(dslFlow.getLocalizedString(id));
			}
		}
		return text.toString();
	}

	/** Whether a condition must be chosen. */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		for (Line line : lines) {
			validate(line.condition);
		}
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if (lines.isEmpty()) {
			addLine(null);
		}
	}

	private void addLine(RulePart part) {
		Line line = new Line(part);
		lines.add(line);
		linePanel.add(line);
		validate(line.condition);
		validator.getNeedToolTipComboboxMap().put(this, line.condition);
		linePanel.revalidate();
		linePanel.repaint();
	}

	private void removeLastLine() {
		if (lines.isEmpty()) {
			return;
		}
		Line line = lines.remove(lines.size() - 1);
		if (validated.remove(line.condition)) {
			validator.removeValidator(line.condition);
		}
		linePanel.remove(line);
		linePanel.revalidate();
		linePanel.repaint();
	}

	private void validate(Component field) {
		if (mandatory) {
			validator.addValidatorIfNecessary(field);
			validated.add(field);
		} else if (validated.remove(field)) {
			validator.removeValidator(field);
		}
	}
}
