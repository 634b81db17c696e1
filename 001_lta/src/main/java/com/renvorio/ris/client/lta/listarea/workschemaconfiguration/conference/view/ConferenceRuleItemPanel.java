/*
 * Shows one conference rule: a RuleEditPanel in the centre and, right-aligned along the bottom, an
 * active checkbox plus buttons to delete the item, delete the rule and add a rule. It keeps the
 * rule and the owning ConferenceRulePanel but wires no listeners itself. Other code attaches
 * actions through the getters for the checkbox and buttons, and places the editor through
 * addRuleEditorPanle.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.rule.ui.RuleEditPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ConferenceRuleItemPanel extends JPanel {

	private static final long serialVersionUID = -8999861372769608782L;
	private final ConferenceRulePanel rootPanel;
	private RuleEditPanel ruleEditPanel;
	private Rule rule;

	public ConferenceRuleItemPanel(ConferenceRulePanel rootPanel, Rule rule) {
		// initComponents runs before the fields are assigned. It builds only Swing parts and reads
		// neither rootPanel nor rule.
		initComponents();
		this.rootPanel = rootPanel;
		this.rule = rule;
	}

	public JCheckBox getActiveCheckBox() {
		return activeCheckBox;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		panel1 = new JPanel();
		activeCheckBox = new JCheckBox();
		deleteButton = new JButton();
		deleteRuleButton = new JButton();
		addRuleButton = new JButton();

		//======== this ========
		setName("this");
		setLayout(new BorderLayout());

		//======== panel1 ========
		{
			panel1.setName("panel1");
			panel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

			//---- activeCheckBox ----
			activeCheckBox.setName("activeCheckBox");
			panel1.add(activeCheckBox);

			//---- deleteButton ----
			deleteButton.setName("deleteButton");
			panel1.add(deleteButton);

			//---- deleteRuleButton ----
			deleteRuleButton.setName("deleteRuleButton");
			panel1.add(deleteRuleButton);

			//---- addRuleButton ----
			addRuleButton.setName("addRuleButton");
			panel1.add(addRuleButton);
		}
		add(panel1, BorderLayout.SOUTH);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
		initComponentsI18n();
	}

	private void initComponentsI18n() {
//	JFormDesigner: on
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
		activeCheckBox.setText(bundle.getString("ConferenceRuleItem.activeCheckBox.text"));
		deleteButton.setText(bundle.getString("ConferenceRuleItem.delete"));
		deleteRuleButton.setText(bundle.getString("ConferenceRuleItem.deleteRule"));
		addRuleButton.setText(bundle.getString("ConferenceRuleItem.addrule"));
//	JFormDesigner: off
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JButton getDeleteRuleButton() {

		return deleteRuleButton;
	}

	public JButton getAddRuleButton() {

		return addRuleButton;
	}

	public void addRuleEditorPanle(RuleEditPanel panel) {
		this.ruleEditPanel = panel;
		// Keeps the reference for getRuleEditPanel and places the editor in the centre, above the
		// button row. The cast requires the editor to be a Component.
		add((Component) panel, BorderLayout.CENTER);
	}

	public ConferenceRulePanel getRootPanel() {
		return rootPanel;
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		// Changes only the stored rule. Neither the editor nor the root panel's title is updated
		// here.
		this.rule = rule;
	}

	public RuleEditPanel getRuleEditPanel() {
		return ruleEditPanel;
	}

	public void setRuleEditPanel(RuleEditPanel ruleEditPanel) {
		// Only updates the field. Unlike addRuleEditorPanle, it does not add the panel to the
		// layout.
		this.ruleEditPanel = ruleEditPanel;
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel panel1;
	private JCheckBox activeCheckBox;
	private JButton deleteButton;
	private JButton deleteRuleButton;
	private JButton addRuleButton;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
