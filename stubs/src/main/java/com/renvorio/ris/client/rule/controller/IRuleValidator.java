/* Stand-in for the rule bundle's validator of a rule editor's fields: validators for the mandatory fields, and the fields that show failures as tooltips. */
package com.renvorio.ris.client.rule.controller;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import com.renvorio.hap.ui.components.swing.EditingComponent;
import com.renvorio.ris.client.rule.ui.RuleEditPanel;

public interface IRuleValidator {

	/** Validates the field as mandatory (once per field). */
	void addValidatorIfNecessary(Component component);

	void removeValidator(Component component);

	/** Checks the mandatory fields. */
	void validateMandatory();

	List<EditingComponent> getNeedToolTipComponentList();

	@SuppressWarnings("rawtypes")
	Map<RuleEditPanel, JComboBox> getNeedToolTipComboboxMap();
}
