/* Stand-in for the study list bundle's "Study UID" column. */
package com.renvorio.ris.client.studylist.lta.extensions.studyuid;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class StudyUIDColumn extends PropertyColumn {

	public StudyUIDColumn() {
		super("studyUID", "Study UID", TextAreaStudyListItemLoader.STUDY_UID);
	}
}
