/* Stand-in for the host platform's generic search integration (Menu): a menu of actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * A menu (or a context menu): its label and icon attributes and its entries, each an action,
 * separator, sub menu or label element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "menu")
public class Menu {

	@XmlAttribute
	protected Label label;
	@XmlAttribute
	protected String icon;
	@XmlElements({ @XmlElement(name = "action", type = Action.class),
			@XmlElement(name = "separator", type = Separator.class), @XmlElement(name = "menu", type = Menu.class),
			@XmlElement(name = "label", type = Label.class) })
	protected List<Object> actionOrSeparatorOrMenu;

	public Label getLabel() {
		return this.label;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<Object> getActionOrSeparatorOrMenu() {
		if (this.actionOrSeparatorOrMenu == null) {
			this.actionOrSeparatorOrMenu = new ArrayList<>();
		}
		return this.actionOrSeparatorOrMenu;
	}
}
