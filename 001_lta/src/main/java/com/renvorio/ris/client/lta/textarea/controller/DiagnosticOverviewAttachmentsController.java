package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Shows again, in the text area, the attachments of an object after attachments were added to it
 * elsewhere: when the object is one of the shown studies, the study is loaded again.
 */
public final class DiagnosticOverviewAttachmentsController {

	private static final Logger log = Logger.getLogger(DiagnosticOverviewAttachmentsController.class);

	private static final DiagnosticOverviewAttachmentsController instance = new DiagnosticOverviewAttachmentsController();

	private DiagnosticOverviewAttachmentsController() {
	}

	public static DiagnosticOverviewAttachmentsController instance() {
		return instance;
	}

	/** Loads the shown study referenced again (off the event thread) so that its new attachments show. */
	public void refreshAttachmentsInASync(ObjectReference reference, AttachmentDefinition definition) {
		if (reference == null || !DesktopController.isAssigned()) {
			return;
		}
		DiagnosticOverviewController controller = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		if (controller == null) {
			return;
		}
		List<RequestedProcedure> toRefresh = new ArrayList<>();
		for (RequestedProcedure study : controller.getModel().getActiveStudies()) {
			if (reference.equals(study.getObjectReference())) {
				toRefresh.add(study);
			}
		}
		for (RequestedProcedure study : controller.getModel().getComparisonStudies()) {
			if (reference.equals(study.getObjectReference())) {
				toRefresh.add(study);
			}
		}
		if (!toRefresh.isEmpty()) {
			log.info("Refreshing the attachments (" + definition + ") of " + toRefresh.size() + " shown studies");
			controller.refreshRequestedProcedures(toRefresh, false, false);
		}
	}
}
