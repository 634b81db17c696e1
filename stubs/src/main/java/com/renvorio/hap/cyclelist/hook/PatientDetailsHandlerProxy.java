/*
 * Stand-in for the host platform's access to the image viewer's patient details handler, which knows the patient
 * shown in the image area and whether its details were changed there. No image viewer is attached, so there is
 * no shown patient and its details never change.
 */
package com.renvorio.hap.cyclelist.hook;

public final class PatientDetailsHandlerProxy {

	private static final PatientDetailsHandlerProxy INSTANCE = new PatientDetailsHandlerProxy();

	private PatientDetailsHandlerProxy() {
	}

	public static PatientDetailsHandlerProxy getInstance() {
		return INSTANCE;
	}

	/** The patient shown in the image area; null when none is shown. */
	public Object getPatient() {
		return null;
	}

	public boolean havePatientDetailsChanged() {
		return false;
	}

	/** Runs onChanged when the shown patient's details were changed, onUnchanged otherwise. */
	public void checkPatientDetailsChanged(Runnable onChanged, Runnable onUnchanged) {
		if (havePatientDetailsChanged()) {
			onChanged.run();
		} else {
			onUnchanged.run();
		}
	}
}
