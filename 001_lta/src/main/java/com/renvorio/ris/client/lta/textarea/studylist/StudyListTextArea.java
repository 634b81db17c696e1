package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.study.StudyModule;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.studylist.lta.services.TextArea;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The text area as the study lists see it (declared at com.renvorio.ris.client.studylist.lta.services):
 * the main patient, the active and the comparison studies of the diagnostic overview, and the
 * selection of its list of studies added to the comparison.
 */
public class StudyListTextArea implements TextArea {

	private static Optional<DiagnosticOverviewController> overview() {
		return DesktopController.getInstance().getComponent(DiagnosticOverviewController.class);
	}

	@Override
	public Patient getPrimaryPatient() {
		return overview().map(c -> c.getModel().getMainPatient()).orElse(null);
	}

	@Override
	public List<RequestedProcedure> getActiveStudies() {
		return overview().map(c -> c.getModel().getActiveStudies()).orElse(Collections.emptyList());
	}

	@Override
	public List<RequestedProcedure> getComparisonStudies() {
		return overview().map(c -> c.getModel().getComparisonStudies()).orElse(Collections.emptyList());
	}

	/** Selects the first of the studies in the text area's list of added studies; other modules keep their selection. */
	@Override
	public void selectStudies(Object module, List<RequestedProcedure> studies) {
		if (module == StudyModule.Added) {
			overview().ifPresent(c -> c.getComposedStudyListController().getAddedStudyList()
					.selectStudy(studies.isEmpty() ? null : studies.get(0)));
		}
	}

	@Override
	public void addSelectionListener(Object module, Consumer<List<RequestedProcedure>> listener) {
		if (module == StudyModule.Added) {
			overview().ifPresent(c -> c.getComposedStudyListController().getAddedStudyList().add(selected -> listener
					.accept(selected == null ? Collections.emptyList() : Collections.singletonList(selected.getRequestedProcedure()))));
		}
	}

	/** This text area highlights no studies. */
	@Override
	public void addHighlightListener(Consumer<Collection<String>> listener) {
	}
}
