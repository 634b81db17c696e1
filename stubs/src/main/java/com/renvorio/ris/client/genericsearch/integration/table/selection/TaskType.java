/* Stand-in for the host platform's generic search integration (TaskType): the task types an actions.xml entry applies to. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * A task type, written in actions.xml as the activity name of the tasks; ALL stands for any task
 * type and NO_SELECTION for an empty selection.
 */
@XmlType(name = "taskType")
@XmlEnum
public enum TaskType {
	@XmlEnumValue("ALL") ALL("ALL"),
	@XmlEnumValue("NO_SELECTION") NO_SELECTION("NO_SELECTION"),
	@XmlEnumValue("acquisition") ACQUISITION("acquisition"),
	@XmlEnumValue("retake") RETAKE("retake"),
	@XmlEnumValue("qc") QC("qc"),
	@XmlEnumValue("qc-segment") QC_SEGMENT("qc-segment"),
	@XmlEnumValue("reading") READING("reading"),
	@XmlEnumValue("addendum reading") ADDENDUM_READING("addendum reading"),
	@XmlEnumValue("transcribe dictation") TRANSCRIBE_DICTATION("transcribe dictation"),
	@XmlEnumValue("correction") CORRECTION("correction"),
	@XmlEnumValue("review") REVIEW("review"),
	@XmlEnumValue("report approval") REPORT_APPROVAL("report approval"),
	@XmlEnumValue("order review") ORDER_REVIEW("order review"),
	@XmlEnumValue("discussion") DISCUSSION("discussion"),
	@XmlEnumValue("new case") NEW_CASE("new case"),
	@XmlEnumValue("case review") CASE_REVIEW("case review"),
	@XmlEnumValue("print and export") PRINT_EXPORT("print and export");

	private final String value;

	TaskType(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}

	/**
	 * @throws IllegalArgumentException for an activity name with no task type
	 */
	public static TaskType fromValue(String value) {
		for (TaskType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		throw new IllegalArgumentException(value);
	}
}
