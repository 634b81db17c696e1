/* Stand-in for the study list bundle's double click handling: a double-clicked item's study is shown beside the current studies in the image area. */
package com.renvorio.ris.client.studylist.lta.extensions.imagedisplay;

import java.util.Collections;

import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.lta.services.ImageArea;

public class DoubleClickListener {

	private StudyList studyList;

	public void setStudyList(StudyList studyList) {
		if (this.studyList != studyList && studyList != null) {
			studyList.addDoubleClickListener(item -> ImageArea.DEFAULT.compareStudies(Collections.singletonList(item)));
		}
		this.studyList = studyList;
	}
}
