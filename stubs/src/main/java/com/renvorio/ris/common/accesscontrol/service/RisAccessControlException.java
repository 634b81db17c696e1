/* Stand-in for the host platform's access-control denial: an error code and the denied permission's code. */
package com.renvorio.ris.common.accesscontrol.service;

public class RisAccessControlException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String permissionCode;

	public RisAccessControlException(int errorCode, String message) {
		this(errorCode, null, message);
	}

	public RisAccessControlException(int errorCode, String permissionCode, String message) {
		super(message);
		this.errorCode = errorCode;
		this.permissionCode = permissionCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getPermissionCode() {
		return permissionCode;
	}
}
