/* Stand-in for the host platform's checked exception with an error code and additional facts from the server. */
package com.renvorio.hap.localization.exception;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LocalizableException extends Exception implements ILocalizableException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final HashMap<String, Serializable> additionalInfo;

	public LocalizableException(int errorCode, String defaultMessage) {
		this(errorCode, defaultMessage, new HashMap<>());
	}

	public LocalizableException(int errorCode, String defaultMessage, Map<String, Serializable> additionalInfo) {
		super(defaultMessage);
		this.errorCode = errorCode;
		this.additionalInfo = new HashMap<>(additionalInfo);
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

	@SuppressWarnings("rawtypes")
	public Map getAdditionalInfo() {
		return additionalInfo;
	}
}
