/* Stand-in for the host platform's handler told after the user confirmed an access control failure (see DefaultExceptionHandler). */
package com.renvorio.ris.client.platform.error;

public interface IAccessControlExceptionHandler {

	/** Returns whether the failure is dealt with. */
	boolean OnExceptionConfirmed(Throwable exception);
}
