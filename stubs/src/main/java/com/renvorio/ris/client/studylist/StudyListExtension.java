/* Stand-in for the study list bundle's extension: the columns and popup entries it adds to a study list. */
package com.renvorio.ris.client.studylist;

import java.util.Collections;
import java.util.List;

public interface StudyListExtension {

	default List<StudyListColumn> getColumns() {
		return Collections.emptyList();
	}

	default List<StudyListPopupItem> getPopupItems() {
		return Collections.emptyList();
	}

	/** Called when the list the extension is added to is initialized. */
	default void setStudyList(StudyList studyList) {
	}
}
