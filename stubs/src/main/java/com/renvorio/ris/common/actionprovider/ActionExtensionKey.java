/* Stand-in for the host platform's keys of the extra values a server-side action carries. */
package com.renvorio.ris.common.actionprovider;

public enum ActionExtensionKey {
	EXECUTOR,
	READING_TASK
}
