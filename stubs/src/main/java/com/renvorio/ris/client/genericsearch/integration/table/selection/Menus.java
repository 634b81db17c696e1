/* Stand-in for the host platform's generic search integration (Menus): the root of actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The action engine configuration: element menus with a version attribute and task and study
 * entries.
 */
@XmlRootElement(name = "menus")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "menus")
public class Menus {

	@XmlAttribute
	protected String version;
	@XmlElement
	protected List<Task> task;
	@XmlElement
	protected List<Study> study;

	public String getVersion() {
		return this.version;
	}

	public List<Task> getTask() {
		if (this.task == null) {
			this.task = new ArrayList<>();
		}
		return this.task;
	}

	public List<Study> getStudy() {
		if (this.study == null) {
			this.study = new ArrayList<>();
		}
		return this.study;
	}
}
