/* Stand-in for the host platform's validator whose message is a text. */
package com.renvorio.hap.uct.ucc.wizard.validators;

public abstract class SimpleValidator<M> extends Validator<M, String> {
}
