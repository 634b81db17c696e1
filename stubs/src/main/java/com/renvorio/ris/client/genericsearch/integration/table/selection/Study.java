/* Stand-in for the host platform's generic search integration (Study): the actions of selected studies in actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Actions of a selected study whose tasks have the given task types, on the given desktops (all
 * desktops when none is given); singleTask marks entries for studies with exactly one task.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "study")
public class Study extends ModelObject {

	@XmlElement
	protected List<TaskType> taskType;
	@XmlElement
	protected List<Desktop> desktop;
	@XmlAttribute
	protected Boolean singleTask;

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

	public Boolean isSingleTask() {
		return this.singleTask;
	}
}
