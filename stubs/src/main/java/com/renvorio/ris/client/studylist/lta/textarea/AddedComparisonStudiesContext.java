/*
 * Stand-in for the study list bundle's context of the added comparison studies: whether the automatic search
 * for comparison studies was triggered for the text area's primary patient. A new primary patient starts
 * untriggered again, and so does a patient shown after the text area showed none (no item loaded, as the
 * platform records and announces it with a DeIdentificationEvent).
 */
package com.renvorio.ris.client.studylist.lta.textarea;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.studylist.lta.services.TextArea;

public final class AddedComparisonStudiesContext {

	/** The state of the automatic search. */
	public enum Trigger {
		NONE, TRIGGERING, TRIGGERED
	}

	private static final AddedComparisonStudiesContext INSTANCE = new AddedComparisonStudiesContext(TextArea.DEFAULT);

	private final TextArea textArea;
	private Trigger triggerState = Trigger.NONE;
	private Patient triggeredFor;

	AddedComparisonStudiesContext(TextArea textArea) {
		this.textArea = textArea;
		AppContext.getCurrentContext().getGlobalEventBus().addEventListener(event -> textAreaItemChanged(),
				DeIdentificationEvent.class);
	}

	public static AddedComparisonStudiesContext getInstance() {
		return INSTANCE;
	}

	public Patient getPrimaryPatient() {
		return textArea.getPrimaryPatient();
	}

	public synchronized boolean isTriggering() {
		return currentState() == Trigger.TRIGGERING;
	}

	public synchronized void setTriggerState(Trigger state) {
		triggerState = state;
		triggeredFor = getPrimaryPatient();
	}

	/** True when the list holds no items and the search was not triggered yet for the primary patient. */
	public synchronized boolean isFirstTrigger(boolean hasItems) {
		return !hasItems && currentState() == Trigger.NONE;
	}

	/** With no item in the text area, a triggered search stops counting: the next patient shown is searched. */
	private synchronized void textAreaItemChanged() {
		if (DeIdentificationContext.getInstance().getLoadedItem() == null) {
			triggerState = Trigger.NONE;
			triggeredFor = null;
		}
	}

	private Trigger currentState() {
		Patient primary = getPrimaryPatient();
		if (triggerState != Trigger.NONE && !samePatient(primary, triggeredFor)) {
			triggerState = Trigger.NONE;
			triggeredFor = null;
		}
		return triggerState;
	}

	private static boolean samePatient(Patient a, Patient b) {
		return a == b || a != null && b != null && a.isSameObject(b);
	}
}
