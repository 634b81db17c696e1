/* Stand-in for the host platform's generic search integration (Toolbar): a selection aware toolbar of actions.xml. */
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
 * A toolbar: its id and buttonTextShown attributes and its entries, each an action, separator,
 * menu or label element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toolbar")
public class Toolbar {

	@XmlAttribute(required = true)
	protected ToolbarId id;
	@XmlAttribute
	protected Boolean buttonTextShown;
	@XmlElements({ @XmlElement(name = "action", type = Action.class),
			@XmlElement(name = "separator", type = Separator.class), @XmlElement(name = "menu", type = Menu.class),
			@XmlElement(name = "label", type = Label.class) })
	protected List<Object> actionOrSeparatorOrMenu;

	public ToolbarId getId() {
		return this.id;
	}

	public void setId(ToolbarId id) {
		this.id = id;
	}

	/**
	 * @return whether the buttons show their text; true when not given
	 */
	public boolean isButtonTextShown() {
		return this.buttonTextShown == null || this.buttonTextShown;
	}

	public List<Object> getActionOrSeparatorOrMenu() {
		if (this.actionOrSeparatorOrMenu == null) {
			this.actionOrSeparatorOrMenu = new ArrayList<>();
		}
		return this.actionOrSeparatorOrMenu;
	}
}
