/* Stand-in for the study list bundle's "Procedure status" column. */
package com.renvorio.ris.client.studylist.lta.extensions.procedurestatus;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class ProcedureStatusColumn extends PropertyColumn {

	public ProcedureStatusColumn() {
		super("procedureStatus", "Procedure status", TextAreaStudyListItemLoader.PROCEDURE_STATUS);
	}
}
