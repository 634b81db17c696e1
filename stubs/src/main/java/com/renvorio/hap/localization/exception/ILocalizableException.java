/* Stand-in for the host platform's exception with an error code whose text can be looked up in the bundles' messages. */
package com.renvorio.hap.localization.exception;

public interface ILocalizableException {

	int getErrorCode();

	/** 0 information, 1 warning, 2 error. */
	int getErrorLevel();

	/** The text to show when no bundle has one for the error code. */
	String getDefaultMessage();
}
