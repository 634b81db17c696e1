/* Stand-in for the host platform's generic search integration (Label): the localized labels of toolbar menus in actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Label of a menu or a toolbar section in actions.xml; written as its name.
 */
@XmlType(name = "label")
@XmlEnum
public enum Label {
	MORE, ORDER, ORDER_REVIEW, ACQUISITION, PREPARATION, FOLLOW_UP, RETAKE;

	public String value() {
		return name();
	}

	public static Label fromValue(String value) {
		return valueOf(value);
	}
}
