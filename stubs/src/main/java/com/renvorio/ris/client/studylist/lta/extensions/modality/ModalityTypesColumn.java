/* Stand-in for the study list bundle's "Modalities" column. */
package com.renvorio.ris.client.studylist.lta.extensions.modality;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class ModalityTypesColumn extends PropertyColumn {

	public ModalityTypesColumn() {
		super("modalityTypes", "Modalities", TextAreaStudyListItemLoader.MODALITY_TYPES);
	}
}
