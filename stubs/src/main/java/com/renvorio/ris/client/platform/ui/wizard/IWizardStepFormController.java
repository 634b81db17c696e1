/* Stand-in for the host platform's controller of one step (page) of a wizard. */
package com.renvorio.ris.client.platform.ui.wizard;

public interface IWizardStepFormController {

	/** Called when the step is shown. */
	void activate();

	String getId();

	String getName();

	/** Renames the step; a step with a fixed name keeps it. */
	default void setName(String name) {
	}
}
