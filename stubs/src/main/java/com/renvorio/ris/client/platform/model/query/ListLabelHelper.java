/* Stand-in for the host platform's ListLabelHelper. */
package com.renvorio.ris.client.platform.model.query;

public enum ListLabelHelper {
	;
}
