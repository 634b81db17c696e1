/* Stand-in for the study list bundle's "Primary body part" column. */
package com.renvorio.ris.client.studylist.lta.extensions.bodypart;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class PrimaryBodyPartColumn extends PropertyColumn {

	public PrimaryBodyPartColumn() {
		super("primaryBodyPart", "Primary body part", TextAreaStudyListItemLoader.PRIMARY_BODY_PART);
	}
}
