package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

/**
 * An extension of a study tab of the text area: it shows something of the study it is given.
 * Extensions that hold patient information the user can change save it when asked.
 */
public interface IStudyExtension extends ITextAreaExtension {

	/** The study shown (null when none is). */
	void setRequestedProcedure(RequestedProcedure requestedProcedure);

	/** Adds what this extension needs to the select clause of the shown studies. */
	void addToSelectClause(RequestedProcedureTypeInfo requestedProcedureTypeInfo);

	/** Saves the patient information changed in this extension. */
	default void savePatientInfo(boolean async) {
	}

	/** Shows the study's data again. */
	default void refresh() {
	}

	/** True when this extension saved something since it was shown. */
	default boolean isSaved() {
		return false;
	}
}
