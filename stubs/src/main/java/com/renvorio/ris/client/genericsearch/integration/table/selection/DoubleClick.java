/* Stand-in for the host platform's generic search integration (DoubleClick): the double click actions of actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The actions a double click may run, first one first, and the default one (attribute default)
 * used when the choice is ambiguous.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "doubleClick")
public class DoubleClick {

	@XmlElement(name = "action")
	protected List<Action> action;
	@XmlAttribute(name = "default")
	protected Action defaultAction;

	public List<Action> getAction() {
		if (this.action == null) {
			this.action = new ArrayList<>();
		}
		return this.action;
	}

	public Action getDefault() {
		return this.defaultAction;
	}
}
