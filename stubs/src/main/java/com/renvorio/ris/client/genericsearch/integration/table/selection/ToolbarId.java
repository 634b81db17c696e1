/* Stand-in for the host platform's generic search integration (ToolbarId): the selection aware toolbars of the list area. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * A selection aware toolbar; its value is the workspace toolbar identifier.
 */
@XmlType(name = "toolbarId")
@XmlEnum
public enum ToolbarId {
	@XmlEnumValue("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar1")
	SELECTION_AWARE_TOOLBAR_1("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar1"),
	@XmlEnumValue("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar2")
	SELECTION_AWARE_TOOLBAR_2("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar2"),
	@XmlEnumValue("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar3")
	SELECTION_AWARE_TOOLBAR_3("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar3"),
	@XmlEnumValue("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar4")
	SELECTION_AWARE_TOOLBAR_4("com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar4");

	private final String value;

	ToolbarId(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}

	public static ToolbarId fromValue(String value) {
		for (ToolbarId id : values()) {
			if (id.value.equals(value)) {
				return id;
			}
		}
		throw new IllegalArgumentException(value);
	}
}
