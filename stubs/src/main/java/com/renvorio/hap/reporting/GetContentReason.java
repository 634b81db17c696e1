/* Stand-in for the host platform's reasons for which a report editor's content is read. */
package com.renvorio.hap.reporting;

public enum GetContentReason {
	Preview
}
