/* Stand-in for the host platform's generic filter values that the server resolves when a query runs. */
package com.renvorio.ris.common.localizable;

public enum GenericValue {
	/** The primary key of the signed-in user. */
	CURRENT_USER
}
