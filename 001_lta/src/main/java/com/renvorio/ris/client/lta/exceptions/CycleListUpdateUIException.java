package com.renvorio.ris.client.lta.exceptions;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

/**
 * Exception thrown when cycle list could not be refreshed for UI.
 */
public class CycleListUpdateUIException extends LocalizableRuntimeException {
	/**
	 * Fixed code and text; the only constructor always passes both.
	 */
	private static final int ERROR_CODE = 90502;
	private static final String DEFAULT_MESSAGE = "Unable to update the cycle list.";

	/**
	 * Instantiates a new exception.
	 */
	public CycleListUpdateUIException()
	{
		super(ERROR_CODE, DEFAULT_MESSAGE);
	}
}
