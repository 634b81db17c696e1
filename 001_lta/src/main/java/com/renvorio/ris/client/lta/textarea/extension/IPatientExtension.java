package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.domainmodel.person.Patient;

/**
 * An extension of the patient part of the text area, holding patient information the user can
 * change and save.
 */
public interface IPatientExtension extends ITextAreaExtension {

	/** The patient shown (null when none is). */
	void setPatient(Patient patient);

	/** True when saving this extension reloads the study comments. */
	boolean toReloadStudyComments();

	/** True when the user asked to save this extension's changes. */
	boolean isSaveButtonClicked();

	/** Takes the values entered into the model before a save. */
	void resetModel();

	/** Saves the patient information; refreshPatient shows the saved patient afterwards. */
	void savePatientInfo(boolean async, boolean refreshPatient, boolean asyncRefresh);

	/** Drops the changes not saved. */
	void cancel();
}
