/* Stand-in for the study list bundle's popup menu entry for an item, with its position among the entries. */
package com.renvorio.ris.client.studylist;

import java.util.Optional;

import javax.swing.JMenuItem;

public interface StudyListPopupItem {

	/** The menu entry for the item the menu is opened on; empty when there is none for it. */
	Optional<JMenuItem> getMenuItem(StudyListItem item);

	/** The entry's position (lower first); entries without one keep the order they came in, first. */
	default Optional<Integer> getIndex(StudyListItem item) {
		return Optional.empty();
	}
}
