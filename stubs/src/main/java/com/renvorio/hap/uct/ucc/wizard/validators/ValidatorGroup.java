/* Stand-in for the host platform's group of validators that are run together. */
package com.renvorio.hap.uct.ucc.wizard.validators;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ValidatorGroup<M> {

	private final List<Validator<M, ?>> validators = new CopyOnWriteArrayList<>();

	public void addValidator(Validator<M, ?> validator) {
		validators.add(validator);
	}

	public void remove(Validator<M, ?> validator) {
		validators.remove(validator);
	}

	public void clearValidators() {
		validators.clear();
	}

	/** Runs every validator (so each tells its listeners); true when all of them find the value valid. */
	public Boolean validate(M value) {
		boolean valid = true;
		for (Validator<M, ?> validator : validators) {
			valid &= validator.validate(value) == null;
		}
		return valid;
	}
}
