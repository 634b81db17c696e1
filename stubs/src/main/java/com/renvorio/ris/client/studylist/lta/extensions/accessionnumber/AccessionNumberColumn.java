/* Stand-in for the study list bundle's "Accession number" column. */
package com.renvorio.ris.client.studylist.lta.extensions.accessionnumber;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class AccessionNumberColumn extends PropertyColumn {

	public AccessionNumberColumn() {
		super("accessionNumber", "Accession number", TextAreaStudyListItemLoader.ACCESSION_NUMBER);
	}
}
