/* Stand-in for the host platform's kinds of list content: tasks, requested procedures, DICOM studies, the user's selection, mixed items or reports. */
package com.renvorio.ris.common.workschema;

public enum ListContentType {
	TASKS("task", "Task"),
	PROCEDURES("requested_procedure", "Requested procedure"),
	STUDIES("study", "Study"),
	MYSELECTION("my_selection", "Item"),
	MIXED("mixed", "Item"),
	REPORTS("report", "Report");

	private final String objectIconName;
	private final String singleObjectDisplayName;

	ListContentType(String objectIconName, String singleObjectDisplayName) {
		this.objectIconName = objectIconName;
		this.singleObjectDisplayName = singleObjectDisplayName;
	}

	/** The icon of one listed object. */
	public String getObjectIconName() {
		return objectIconName;
	}

	/** What one listed object is called. */
	public String getSingleObjectDisplayName() {
		return singleObjectDisplayName;
	}
}
