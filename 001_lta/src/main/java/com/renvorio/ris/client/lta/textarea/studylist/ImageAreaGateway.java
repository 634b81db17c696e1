package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.imaging.controller.ImageAreaModel;

import java.awt.Window;
import java.util.List;

/**
 * The way from the text area's study lists to the image area.
 */
public class ImageAreaGateway {

	private ImageAreaModel imageAreaModel;

	private synchronized ImageAreaModel getImageAreaModel() {
		if (imageAreaModel == null) {
			imageAreaModel = new ImageAreaModel();
		}
		return imageAreaModel;
	}

	public boolean isImageAreaAvailable() {
		return getImageAreaModel().isImageAreaAvailable();
	}

	/** Shows the active study in place of the studies shown. */
	public void displayActiveStudies(RequestedProcedure study, boolean local) {
		getImageAreaModel().displayActiveStudies(study, local, null);
	}

	/** Shows the comparison study in place of the studies shown. */
	public void displayPriorStudies(RequestedProcedure study, boolean local) {
		getImageAreaModel().displayPriorStudies(study, local, null);
	}

	/** Shows the study next to the studies shown. */
	public void comparePriorStudy(RequestedProcedure study, boolean local) {
		getImageAreaModel().comparePriorStudy(study, local, null);
	}

	/** Shows the studies next to the studies shown; the callbacks are told when that is done. */
	public void compareStudies(List<RequestedProcedure> studies, boolean local, boolean areActive, Window sourceWindow,
			List<CoordinatorTaskCallBack> callbacks) {
		getImageAreaModel().compareStudies(studies, local, areActive, sourceWindow, callbacks);
	}
}
