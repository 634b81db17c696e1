/*
 * Attaches required-field checks for rule editing components to a shared validator group. Each
 * component gets at most one FakeValidator, kept in a per-component cache together with a tooltip
 * wrapper listener. removeValidator drops the validator from both the group and the cache.
 * FakeValidator ignores the Rule it is given and checks the component's own state by type,
 * returning a message or null. The combobox map and the editing component list are only created
 * and returned here; other code fills them.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.ext.components.HapComboBox;
import com.renvorio.hap.uct.ucc.wizard.validators.JTooltipHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateListener;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.hap.ui.components.swing.EditingComponent;
import com.renvorio.hap.ui.swing.selectbox.MultiSelectionComboBox;
import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.platform.ui.generic.selection.SuggestionFilterDefinition;
import com.renvorio.ris.client.rule.controller.IRuleValidator;
import com.renvorio.ris.client.rule.ui.RuleEditPanel;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ConferenceRuleValidator implements IRuleValidator {
	private static final Logger logger = Logger
			.getLogger(ConferenceRuleValidator.class);

	private final Map<RuleEditPanel, JComboBox> needToolTipComboboxMap = Maps
			.newHashMap();
	private final List<EditingComponent> needToolTipEditingComponentList = Lists
			.newArrayList();
	/**
	 * Keyed by component, so addValidatorIfNecessary and removeValidator find the same validator.
	 */
	private final Map<Component, Validator<Rule, String>> validatorCache = Maps.newHashMap();
	private final ValidatorGroup<Rule> validatorGroup;

	public ConferenceRuleValidator(ValidatorGroup<Rule> validatorGroup) {
		this.validatorGroup = validatorGroup;
	}

	public List<EditingComponent> getNeedToolTipComponentList() {
		return this.needToolTipEditingComponentList;
	}

	public Map<RuleEditPanel, JComboBox> getNeedToolTipComboboxMap() {
		return needToolTipComboboxMap;
	}

	/**
	 * comp must be a JComponent, or the casts throw ClassCastException. A second call with the
	 * same component finds the cache entry and adds nothing.
	 */
	public void addValidatorIfNecessary(Component comp) {
		if(validatorCache.get(comp)==null){
			Validator<Rule, String> reqValidator = new FakeValidator((JComponent)comp);
			reqValidator.addListener((ValidateListener) new JTooltipHtmlWrapper(
					(JComponent) comp));
			validatorGroup.addValidator(reqValidator);
			validatorCache.put(comp, reqValidator);
		}
	}

	public void removeValidator(Component comp) {
		// For a component that was never added, the cache returns null and that null is passed to
		// the group.
		validatorGroup.remove(validatorCache.get(comp));
		validatorCache.remove(comp);
	}

	/**
	 * Empty body; mandatory checking here happens only through the validators added to the group.
	 */
	public void validateMandatory() {
		// do nothing currently
	}

	static class FakeValidator extends Validator<Rule, String> {

		private final JComponent component;
		
		public FakeValidator(JComponent component) {
			this.component = component;
		}

		/**
		 * The Rule argument is unused. Checks run in type order: HapComboBox, then JTextField,
		 * then MultiSelectionComboBox. A component matching none of them returns null, which
		 * counts as valid.
		 */
		@Override
		protected String validateData(Rule value) {
			if (component instanceof HapComboBox) {
				if (((HapComboBox) component).getSelectedItems().size() == 0) {
					logger.warn("[Conference validation] combobox's selected size is zero for component " + component.getName());
					return "Required fields";
				}
			} else if (component instanceof JTextField) {
				String text = ((JTextField) component).getText();
				if (StringUtils.isBlank(text)) {
					logger.warn("[Conference validation] text field is empty "	+ component.getName());
					return "Required fields";
				}
				
				// Reached only for a non-blank text field, so a CustomSuggestionBox is checked
				// here only if it is a JTextField.
				if (component instanceof SuggestionFilterDefinition.CustomSuggestionBox) {
					// The text is split on two spaces, and the piece count must equal the selected
					// suggestions. For example, "A  B" gives 2 pieces and needs 2 selections.
					// split drops trailing empty pieces, so "A  B  " also gives 2.
					String[] values = text.split("  ");
					if (((SuggestionFilterDefinition.CustomSuggestionBox) component).getSelectedSuggestions().size() != values.length) {
						logger.warn("[Conference validation] suggestion box's size is empty "	+ component.getName());
						return "Invalid properties";
					}
				}
			} else if (component instanceof MultiSelectionComboBox) {
				Object[] selectedItems = ((MultiSelectionComboBox) component).getSelectedItems();
				if (selectedItems.length == 0) {
					logger.warn("[Conference validation] MultiSelectionComboBox's size is empty "	+ component.getName());
					return "Required fields";
				}
			}
			return null;
		}
	}

	

}
