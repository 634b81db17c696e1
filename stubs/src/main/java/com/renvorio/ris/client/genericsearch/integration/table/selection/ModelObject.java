/* Stand-in for the host platform's generic search integration (ModelObject): the actions of one kind of selected object in actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Context menu, double click and toolbars offered for a selected object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelObject")
public class ModelObject {

	@XmlAttribute
	protected String id;
	@XmlElement
	protected Menu context;
	@XmlElement
	protected DoubleClick doubleClick;
	@XmlElement
	protected List<Toolbar> toolbar;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the context menu; an empty one when none is configured
	 */
	public Menu getContext() {
		if (this.context == null) {
			this.context = new Menu();
		}
		return this.context;
	}

	public void setContext(Menu context) {
		this.context = context;
	}

	/**
	 * @return the double click actions; none when not configured
	 */
	public DoubleClick getDoubleClick() {
		if (this.doubleClick == null) {
			this.doubleClick = new DoubleClick();
		}
		return this.doubleClick;
	}

	public void setDoubleClick(DoubleClick doubleClick) {
		this.doubleClick = doubleClick;
	}

	public List<Toolbar> getToolbar() {
		if (this.toolbar == null) {
			this.toolbar = new ArrayList<>();
		}
		return this.toolbar;
	}
}
