/*
 * Stand-in for the host platform's kinds of query list, each with the query definition it searches with, the
 * kind of content it lists and its icon.
 */
package com.renvorio.ris.common.workschema;

public enum QueryListType {
	TASKLIST("searchTasksAndRequestedProcedures", ListContentType.TASKS, "task_list"),
	STUDYLIST("searchRequestedProceduresAndTasks", ListContentType.STUDIES, "study_list"),
	REPORTLIST("searchRequestedProceduresAndTasks", ListContentType.STUDIES, "report_list"),
	CONFERENCE("searchTasksAndRequestedProcedures", ListContentType.TASKS, "conference_list"),
	LABELEDLIST("searchLabeledObjects", ListContentType.STUDIES, "labeled_list"),
	DICOMQUERY("searchDicomStudies", ListContentType.STUDIES, "dicom_list"),
	CLIENT_SIDE_DICOM_QUERY("searchDicomStudies", ListContentType.STUDIES, "dicom_list"),
	ENTERPRISE_SEARCH_QUERY("searchEnterpriseSearch", ListContentType.STUDIES, "enterprise_list");

	private final String queryDefinitionName;
	private final ListContentType listContentType;
	private final String listIconName;

	QueryListType(String queryDefinitionName, ListContentType listContentType, String listIconName) {
		this.queryDefinitionName = queryDefinitionName;
		this.listContentType = listContentType;
		this.listIconName = listIconName;
	}

	public String getQueryDefinitionName() {
		return queryDefinitionName;
	}

	public ListContentType getListContentType() {
		return listContentType;
	}

	public String getListIconName() {
		return listIconName;
	}

	/** True for lists of tasks. */
	public boolean isForTasks() {
		return listContentType == ListContentType.TASKS;
	}

	/** The key of the localized name of one list of this type. */
	public String getSingleListNameKey() {
		return "QueryListType." + name();
	}

	/** The icon of task lists that other sites share. */
	public static String getSharedTaskListIconName() {
		return "shared_task_list";
	}
}
