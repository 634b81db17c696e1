/*
 * Builds and fills the text area's study tab. The tab has a grid of label/value rows describing
 * one study, with the views of the study extensions below it. The extensions are looked up once,
 * when the controller is created. display writes the study's texts into the labels and then hands
 * the same study to every extension. getView builds the panel lazily, and display calls it first
 * so the labels exist.
 */
package com.renvorio.ris.client.lta.textarea.study;

import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.extension.ClientExtensionFactory;
import com.renvorio.ris.client.lta.textarea.extension.IStudyExtension;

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
 * The study tab of the text area: the study's details and the study extensions (e.g. baseline,
 * protection), each given the study.
 */
public class SwingStudyController {

	private static final Logger log = Logger.getLogger(SwingStudyController.class);

	private RequestedProcedure requestedProcedure;
	/**
	 * Filled once by the constructor, so the same extension instances get every study and supply
	 * their views.
	 */
	private final List<IStudyExtension> extensions = new ArrayList<>();

	private JPanel view;
	private JLabel procedure;
	private JLabel date;
	private JLabel accessionNumber;
	private JLabel studyUID;
	private JLabel modalities;
	private JLabel location;
	private JLabel images;

	public SwingStudyController(RequestedProcedure requestedProcedure) {
		this.requestedProcedure = requestedProcedure;
		extensions.addAll(ClientExtensionFactory.getExtensions(IStudyExtension.class));
	}

	public RequestedProcedure getRequestedProcedure() {
		return requestedProcedure;
	}

	/** The study extensions of this tab. */
	public List<IStudyExtension> getExtensions() {
		// A copy, so callers cannot add or remove extensions from this tab.
		return new ArrayList<>(extensions);
	}

	/** Shows the study (a newer copy of the same study, or another study). */
	public void display(RequestedProcedure study) {
		this.requestedProcedure = study;
		// Builds the labels if the view was never requested; without this, the setText calls below
		// would fail on null labels.
		getView();
		procedure.setText(StudyFields.procedure(study));
		date.setText(StudyFields.date(study.getDateTime()));
		accessionNumber.setText(StudyFields.accessionNumber(study));
		studyUID.setText(StudyFields.text(study.getStudyUID()));
		modalities.setText(StudyFields.modalities(study));
		// External studies show a fixed text in place of their location.
		location.setText(study.isExternal() ? Messages.SwingStudyController_External : StudyFields.text(study.getLocation()));
		// External studies count as having images when they have instances; other studies when
		// they have images. A study with no PACS details counts as having none.
		images.setText(StudyDisplayUpdater.hasImages(study) ? Messages.SwingStudyController_ImagesAvailable
				: Messages.SwingStudyController_NoImages);
		for (IStudyExtension extension : extensions) {
			// Each extension has its own try, so one failing extension is logged and the others
			// still receive the study.
			try {
				extension.setRequestedProcedure(study);
			} catch (RuntimeException e) {
				log.error("Study extension " + extension.getName() + " failed", e);
			}
		}
	}

	/** Shows the study's data again in the extensions. */
	public void refresh() {
		extensions.forEach(IStudyExtension::refresh);
	}

	public JComponent getView() {
		// Built on the first call; later calls return the same panel and labels.
		if (view == null) {
			StudyFields.FieldPanel fields = new StudyFields.FieldPanel();
			procedure = fields.addRow(Messages.SwingStudyController_Procedure, "lblStudyProcedure");
			date = fields.addRow(Messages.SwingStudyController_Date, "lblStudyDate");
			accessionNumber = fields.addRow(Messages.SwingStudyController_AccessionNumber, "lblStudyAccessionNumber");
			studyUID = fields.addRow(Messages.SwingStudyController_StudyUID, "lblStudyUID");
			modalities = fields.addRow(Messages.SwingStudyController_Modalities, "lblStudyModalities");
			location = fields.addRow(Messages.SwingStudyController_Location, "lblStudyLocation");
			images = fields.addRow(Messages.SwingStudyController_Images, "lblStudyImages");

			JPanel extensionPanel = new JPanel();
			extensionPanel.setLayout(new BoxLayout(extensionPanel, BoxLayout.Y_AXIS));
			for (IStudyExtension extension : extensions) {
				// Only extensions that provide a non-null view appear in the panel, but every
				// extension is still given the study in display.
				if (extension instanceof IViewProvider) {
					Component extensionView = ((IViewProvider) extension).getView();
					if (extensionView != null) {
						extensionPanel.add(extensionView);
					}
				}
			}
			view = new JPanel(new BorderLayout());
			view.setName("pnlStudy");
			// The fields keep their preferred height at the top, and the extension panel takes the
			// rest of the space.
			view.add(fields, BorderLayout.NORTH);
			view.add(extensionPanel, BorderLayout.CENTER);
		}
		return view;
	}
}
