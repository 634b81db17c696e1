/* Stand-in for the host platform's listener told the result of each validation. */
package com.renvorio.hap.uct.ucc.wizard.validators;

public interface ValidateListener<M, V> {

	void onValidate(ValidateEvent<M, V> e);
}
