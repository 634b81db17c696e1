/*
 * Reports the mandatory-field message while the setup model's name is null or empty, and returns
 * null once a name is present.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.uct.ucc.wizard.validators.MandantoryPropertyValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorMessages;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.model.QueryListSetupModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;

/**
 * The Class MandatoryNameValidator.
 *
 */
public class MandatoryNameValidator extends MandantoryPropertyValidator<QueryList> {

	private final QueryListSetupModel model;

	/**
	 * Instantiates a new mandatory name validator.
	 */
	public MandatoryNameValidator ( QueryListSetupModel model) {
		super(QueryList.class, "localisableLabel.name"); //$NON-NLS-1$
		this.model = model;
	}

	@Override
	protected String validateData(QueryList model) {
		// The name checked comes from the setup model held in the field, not from the QueryList
		// argument; a model name of "" fails even if the passed list has a name.
		return ( this.model.getName() == null || this.model.getName().isEmpty() ) ? ValidatorMessages.MandatoryValidator
				: null;
	}
}
