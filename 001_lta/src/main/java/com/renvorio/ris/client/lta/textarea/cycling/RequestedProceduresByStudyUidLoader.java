package com.renvorio.ris.client.lta.textarea.cycling;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.imaging.controller.RequestedProcedureWithActiveStatus;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.services.IRequestedProcedureService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds studies by study UID: among the studies the text area shows, or on the server.
 */
public class RequestedProceduresByStudyUidLoader {

	/** The shown studies with the UIDs, in the order of the UIDs; UIDs not shown are left out. */
	public List<RequestedProcedure> getRequestedProceduresFromModel(Collection<String> studyUIDs) {
		List<RequestedProcedure> studies = new ArrayList<>();
		if (studyUIDs == null || !DesktopController.isAssigned()) {
			return studies;
		}
		DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		if (controller == null) {
			return studies;
		}
		for (String uid : studyUIDs) {
			RequestedProcedure study = controller.getRequestedProcedureByStudyUid(uid);
			if (study != null) {
				studies.add(study);
			}
		}
		return studies;
	}

	/** Each study with whether it is one of the text area's active studies. */
	public List<RequestedProcedureWithActiveStatus> getStudyWithActiveStatus(List<RequestedProcedure> studies) {
		List<RequestedProcedure> activeStudies = new ArrayList<>();
		if (DesktopController.isAssigned()) {
			DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
					.getComponent(DiagnosticOverviewController.IDENTIFIER);
			if (controller != null) {
				activeStudies.addAll(controller.getModel().getActiveStudies());
			}
		}
		List<RequestedProcedureWithActiveStatus> result = new ArrayList<>();
		for (RequestedProcedure study : studies) {
			boolean active = activeStudies.stream().anyMatch(activeStudy -> activeStudy.isSameObject(study)
					|| activeStudy.getStudyUID() != null && activeStudy.getStudyUID().equals(study.getStudyUID()));
			result.add(new RequestedProcedureWithActiveStatus(study, active));
		}
		return result;
	}

	/** The studies with the UIDs loaded from the server with the select clause. */
	public List<RequestedProcedure> getRequestedProceduresFromSnapshot(Collection<String> studyUIDs, String selectClause) {
		List<RequestedProcedure> studies = new ArrayList<>();
		if (studyUIDs == null || studyUIDs.isEmpty()) {
			return studies;
		}
		IRequestedProcedureService service = (IRequestedProcedureService) JRisPlatform.getPlatform()
				.getService(IRequestedProcedureService.class);
		Snapshot snapshot = service.getRequestedProceduresForStudies(new ArrayList<>(studyUIDs), selectClause);
		if (snapshot != null) {
			for (Object study : DataAccessService.getRootObjects(snapshot)) {
				studies.add((RequestedProcedure) study);
			}
		}
		return studies;
	}
}
