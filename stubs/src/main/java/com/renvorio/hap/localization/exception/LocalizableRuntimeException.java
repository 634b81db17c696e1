/* Stand-in for the host platform's unchecked exception with an error code (see ILocalizableException). */
package com.renvorio.hap.localization.exception;

public class LocalizableRuntimeException extends RuntimeException implements ILocalizableException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public LocalizableRuntimeException(int errorCode, String defaultMessage) {
		super(defaultMessage);
		this.errorCode = errorCode;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public int getErrorLevel() {
		return 2;
	}

	@Override
	public String getDefaultMessage() {
		return getMessage();
	}
}
