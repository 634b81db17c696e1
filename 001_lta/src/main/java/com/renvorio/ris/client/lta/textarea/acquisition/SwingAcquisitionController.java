/*
 * Shows how a study was performed in four label rows, with the views of the acquisition extensions
 * below them, and passes each newly shown study on to every extension. getView builds the panel on
 * its first call and keeps it. display calls getView first, so the labels exist before their text
 * is set. The extensions are collected once in the constructor, so the same list feeds both the
 * panel and each display call.
 */
package com.renvorio.ris.client.lta.textarea.acquisition;

import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.extension.ClientExtensionFactory;
import com.renvorio.ris.client.lta.textarea.extension.IAcquisitionExtension;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The acquisition tab of the text area: how the study was performed (date, modalities, number of
 * images) and the acquisition extensions, each given the study.
 */
public class SwingAcquisitionController {

	private static final Logger log = Logger.getLogger(SwingAcquisitionController.class);

	/**
	 * Filled once from the extension factory; getExtensions hands out a copy, so callers cannot
	 * change this list.
	 */
	private final List<IAcquisitionExtension> extensions = new ArrayList<>();
	private RequestedProcedure requestedProcedure;

	private JPanel view;
	private JLabel datePerformed;
	private JLabel modalities;
	private JLabel images;
	private JLabel instances;

	public SwingAcquisitionController() {
		extensions.addAll(ClientExtensionFactory.getExtensions(IAcquisitionExtension.class));
	}

	public List<IAcquisitionExtension> getExtensions() {
		return new ArrayList<>(extensions);
	}

	public RequestedProcedure getRequestedProcedure() {
		return requestedProcedure;
	}

	/** Shows the acquisition of the study (null clears it). */
	public void display(RequestedProcedure study) {
		this.requestedProcedure = study;
		// Builds the labels if needed; without this call the setText calls below would hit null
		// fields on the first display.
		getView();
		if (study == null) {
			datePerformed.setText("");
			modalities.setText("");
			images.setText("");
			instances.setText("");
		} else {
			datePerformed.setText(StudyFields.date(study.getDatePerformed()));
			modalities.setText(StudyFields.modalities(study));
			// Both counts come from the PACS study details; when those are missing, both fields
			// stay blank rather than showing a number.
			images.setText(study.getPacsStudyDetails() == null ? "" : String.valueOf(study.getPacsStudyDetails().getNumberOfImages()));
			instances.setText(study.getPacsStudyDetails() == null ? "" : String.valueOf(study.getPacsStudyDetails().getNumberOfInstances()));
		}
		for (IAcquisitionExtension extension : extensions) {
			// Each extension is guarded on its own: a failure is logged and the remaining
			// extensions still receive the study, including null when the tab is cleared.
			try {
				extension.setRequestedProcedure(study);
			} catch (RuntimeException e) {
				log.error("Acquisition extension " + extension.getName() + " failed", e);
			}
		}
	}

	public JComponent getView() {
		if (view == null) {
			StudyFields.FieldPanel fields = new StudyFields.FieldPanel();
			datePerformed = fields.addRow(Messages.SwingAcquisitionController_DatePerformed, "lblAcquisitionDate");
			modalities = fields.addRow(Messages.SwingAcquisitionController_Modalities, "lblAcquisitionModalities");
			images = fields.addRow(Messages.SwingAcquisitionController_NumberOfImages, "lblAcquisitionImages");
			instances = fields.addRow(Messages.SwingAcquisitionController_NumberOfInstances, "lblAcquisitionInstances");
			JPanel extensionPanel = new JPanel();
			extensionPanel.setLayout(new BoxLayout(extensionPanel, BoxLayout.Y_AXIS));
			for (IAcquisitionExtension extension : extensions) {
				// Only extensions that also provide a view get a place in the panel; the others
				// only receive the study through display.
				if (extension instanceof IViewProvider) {
					Component extensionView = ((IViewProvider) extension).getView();
					if (extensionView != null) {
						extensionPanel.add(extensionView);
					}
				}
			}
			// The field rows sit at the top and the extension views fill the centre, stacked
			// vertically in the order of the extension list.
			view = new JPanel(new BorderLayout());
			view.setName("pnlAcquisition");
			view.add(fields, BorderLayout.NORTH);
			view.add(extensionPanel, BorderLayout.CENTER);
		}
		return view;
	}
}
