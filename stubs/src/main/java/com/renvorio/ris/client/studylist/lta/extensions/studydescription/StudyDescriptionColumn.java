/* Stand-in for the study list bundle's "Study description" column. */
package com.renvorio.ris.client.studylist.lta.extensions.studydescription;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class StudyDescriptionColumn extends PropertyColumn {

	public StudyDescriptionColumn() {
		super("studyDescription", "Study description", TextAreaStudyListItemLoader.STUDY_DESCRIPTION);
	}
}
