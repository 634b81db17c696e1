/*
 * Stand-in for the study list bundle's view of the text area (the diagnostic overview): its primary patient,
 * its active and comparison studies, the studies selected in it and the ones it highlights. DEFAULT passes
 * each call to the text area contributed through the extension point
 * com.renvorio.ris.client.studylist.lta.services (<textArea class="..."/>); without one it has no patient
 * and no studies.
 */
package com.renvorio.ris.client.studylist.lta.services;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

public interface TextArea {

	TextArea DEFAULT = new TextArea() {

		private TextArea contributed;
		private boolean looked;

		private synchronized TextArea contributed() {
			if (!looked) {
				contributed = Services.find("textArea", TextArea.class);
				looked = true;
			}
			return contributed;
		}

		@Override
		public Patient getPrimaryPatient() {
			return contributed() == null ? null : contributed().getPrimaryPatient();
		}

		@Override
		public List<RequestedProcedure> getActiveStudies() {
			return contributed() == null ? Collections.emptyList() : contributed().getActiveStudies();
		}

		@Override
		public List<RequestedProcedure> getComparisonStudies() {
			return contributed() == null ? Collections.emptyList() : contributed().getComparisonStudies();
		}

		@Override
		public void selectStudies(Object module, List<RequestedProcedure> studies) {
			if (contributed() != null) {
				contributed().selectStudies(module, studies);
			}
		}

		@Override
		public void addSelectionListener(Object module, Consumer<List<RequestedProcedure>> listener) {
			if (contributed() != null) {
				contributed().addSelectionListener(module, listener);
			}
		}

		@Override
		public void addHighlightListener(Consumer<Collection<String>> listener) {
			if (contributed() != null) {
				contributed().addHighlightListener(listener);
			}
		}
	};

	/** The patient whose studies the text area shows; null when nothing is loaded. */
	Patient getPrimaryPatient();

	/** The studies being worked on. */
	List<RequestedProcedure> getActiveStudies();

	/** The studies shown for comparison. */
	List<RequestedProcedure> getComparisonStudies();

	/** Selects the studies in the text area's module (e.g. the added comparison studies). */
	void selectStudies(Object module, List<RequestedProcedure> studies);

	/** Hears of the studies the user selects in the text area's module. */
	void addSelectionListener(Object module, Consumer<List<RequestedProcedure>> listener);

	/** Hears of the study UIDs the text area highlights. */
	void addHighlightListener(Consumer<Collection<String>> listener);
}
