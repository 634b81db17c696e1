/* Stand-in for the host platform's generic search integration (Task): the actions of selected tasks in actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Actions of a selected task of the given task types on the given desktops (all desktops when
 * none is given).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "task")
public class Task extends ModelObject {

	@XmlElement
	protected List<TaskType> taskType;
	@XmlElement
	protected List<Desktop> desktop;

	public List<TaskType> getTaskType() {
		if (this.taskType == null) {
			this.taskType = new ArrayList<>();
		}
		return this.taskType;
	}

	public List<Desktop> getDesktop() {
		if (this.desktop == null) {
			this.desktop = new ArrayList<>();
		}
		return this.desktop;
	}
}
