/* Stand-in for the study list bundle's state syncer: adds a study list to the combined state of the text area's studies. */
package com.renvorio.ris.client.studylist.lta.textarea;

import com.renvorio.ris.client.studylist.StudyList;

public class StudyListStateSyncerCombined {

	public void syncStudyListState(StudyList studyList) {
		StudyListsStateManager.INSTANCE.register(studyList);
	}
}
