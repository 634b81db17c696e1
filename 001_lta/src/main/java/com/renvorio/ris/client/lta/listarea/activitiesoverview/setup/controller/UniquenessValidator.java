/*
 * Reports the unique-name message when QueryListModel finds the setup model's name already taken,
 * and returns null otherwise.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorMessages;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.model.QueryListSetupModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;

/**
 * The Class UniquenessValidator.
 *
 */
public class UniquenessValidator extends SimpleValidator<QueryList> {
	private final QueryListSetupModel model;

	/**
	 * Instantiates a new uniqueness validator.
	 */
	public UniquenessValidator ( QueryListSetupModel model) {
		this.model = model;
	}

	@Override
	protected String validateData(QueryList queryList) {
		// The primary key comes from the validated list and the name from the setup model; both go
		// to QueryListModel.isQueryListNameNotUnique.
		boolean result = QueryListModel.isQueryListNameNotUnique(queryList
				.getPrimaryKey(), model.getName());
		if (result) {
			return ValidatorMessages.UniqueNameValidator;
		}
		return null;
	}
}
