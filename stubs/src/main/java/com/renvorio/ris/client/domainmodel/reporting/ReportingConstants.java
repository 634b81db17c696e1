/*
 * Stand-in for the host platform's reporting constants (domainmodel.reporting): the kinds of report editor tool.
 */
package com.renvorio.ris.client.domainmodel.reporting;

public final class ReportingConstants {

	private ReportingConstants() {
	}

	/** The tool a report is written with. */
	public enum EditorTool {
		TEXTEDITOR, DIGITALRECORDER, SPEECHRECOGNITION
	}
}
