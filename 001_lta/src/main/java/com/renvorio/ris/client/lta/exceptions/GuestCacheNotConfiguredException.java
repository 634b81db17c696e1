/*
 * Runtime error for when external studies cannot be viewed because no guest-study cache is
 * configured; the constructor passes the fixed code and its default message to the localizable
 * base.
 */
package com.renvorio.ris.client.lta.exceptions;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class GuestCacheNotConfiguredException extends LocalizableRuntimeException {
	private static final int ERROR_CODE     = 90438;
	private static final String DEFAULT_MESSAGE = "Unable to view external studies because no cache for guest studies has been configured. Contact your system administrator.";
	
	public GuestCacheNotConfiguredException()
	{
		super(ERROR_CODE, DEFAULT_MESSAGE);
	}
}
