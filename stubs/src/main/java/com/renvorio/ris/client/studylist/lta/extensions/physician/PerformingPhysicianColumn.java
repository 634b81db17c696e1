/* Stand-in for the study list bundle's "Performing physician" column. */
package com.renvorio.ris.client.studylist.lta.extensions.physician;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class PerformingPhysicianColumn extends PropertyColumn {

	public PerformingPhysicianColumn() {
		super("performingPhysician", "Performing physician", TextAreaStudyListItemLoader.PERFORMING_PHYSICIAN);
	}
}
