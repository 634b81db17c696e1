/* Stand-in for the study list bundle's "Study date/time" column. */
package com.renvorio.ris.client.studylist.lta.extensions.studydatetime;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class StudyDateTimeColumn extends PropertyColumn {

	public StudyDateTimeColumn() {
		super("studyDateTime", "Study date/time", TextAreaStudyListItemLoader.STUDY_DATE_TIME);
	}
}
