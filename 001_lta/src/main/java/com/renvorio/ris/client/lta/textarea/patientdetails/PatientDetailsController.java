/*
 * Builds the patient panel and fills it from a patient: the name, ID, date of birth and gender go
 * into labels, and the same patient goes to every patient extension. The extensions are created
 * once in the constructor. The constructor also registers the controller on the global event bus,
 * and the Subscriber annotation routes each RefreshPatientEvent to onRefreshPatient, which calls
 * display again. The panel is built on first use by getView, and display calls it first so that
 * the labels exist before they are set.
 */
package com.renvorio.ris.client.lta.textarea.patientdetails;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.extension.ClientExtensionFactory;
import com.renvorio.ris.client.lta.textarea.event.RefreshPatientEvent;
import com.renvorio.ris.client.lta.textarea.extension.IPatientExtension;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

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
 * The patient part of the text area: the patient's name, ID, date of birth and gender, and the
 * patient extensions, each given the patient. A RefreshPatientEvent shows the patient again.
 */
public class PatientDetailsController {

	private static final Logger log = Logger.getLogger(PatientDetailsController.class);

	/**
	 * Filled once in the constructor and never changed afterwards; getExtensions hands out a copy,
	 * so callers cannot add to or remove from it.
	 */
	private final List<IPatientExtension> extensions = new ArrayList<>();
	private Patient patient;

	private JPanel view;
	private JLabel name;
	private JLabel patientId;
	private JLabel dateOfBirth;
	private JLabel gender;

	public PatientDetailsController() {
		extensions.addAll(ClientExtensionFactory.getExtensions(IPatientExtension.class));
		// Without this registration no RefreshPatientEvent would reach onRefreshPatient.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	public List<IPatientExtension> getExtensions() {
		return new ArrayList<>(extensions);
	}

	public Patient getPatient() {
		return patient;
	}

	/** Shows the patient (null clears the patient part). */
	public void display(Patient newPatient) {
		this.patient = newPatient;
		// display may come before anyone asked for the view, and the labels exist only once
		// getView has built the panel.
		getView();
		if (newPatient == null) {
			name.setText("");
			patientId.setText("");
			dateOfBirth.setText("");
			gender.setText("");
		} else {
			name.setText(StudyFields.text(FormatUtility.getDisplayName(newPatient)));
			// A patient without an active ID of the default issuer shows an empty ID instead of
			// failing on getCode.
			patientId.setText(newPatient.getActiveIdWithDefaultIssuer() == null ? ""
					: StudyFields.text(newPatient.getActiveIdWithDefaultIssuer().getCode()));
			dateOfBirth.setText(StudyFields.text(newPatient.getDateOfBirthString()));
			gender.setText(StudyFields.text(newPatient.getGender()));
		}
		for (IPatientExtension extension : extensions) {
			// Each extension is called in its own try, so one failing extension is logged and the
			// rest still get the patient.
			try {
				extension.setPatient(newPatient);
			} catch (RuntimeException e) {
				log.error("Patient extension " + extension.getName() + " failed", e);
			}
		}
	}

	public void clear() {
		display(null);
	}

	@Subscriber(RefreshPatientEvent.class)
	public void onRefreshPatient(RefreshPatientEvent event) {
		// An event without a patient shows the current patient again. When neither exists nothing
		// happens: the panel is not cleared.
		Patient refreshed = event.getPatient() != null ? event.getPatient() : patient;
		if (refreshed != null) {
			display(refreshed);
		}
	}

	public JComponent getView() {
		if (view == null) {
			StudyFields.FieldPanel fields = new StudyFields.FieldPanel();
			name = fields.addRow(Messages.PatientDetailsController_Name, "lblPatientName");
			patientId = fields.addRow(Messages.PatientDetailsController_PatientID, "lblPatientID");
			dateOfBirth = fields.addRow(Messages.PatientDetailsController_DateOfBirth, "lblPatientDateOfBirth");
			gender = fields.addRow(Messages.PatientDetailsController_Gender, "lblPatientGender");
			JPanel extensionPanel = new JPanel();
			extensionPanel.setLayout(new BoxLayout(extensionPanel, BoxLayout.Y_AXIS));
			// Only extensions that provide a view appear in the panel, and only when that view is
			// not null. The views are collected once, when the panel is built.
			for (IPatientExtension extension : extensions) {
				if (extension instanceof IViewProvider) {
					Component extensionView = ((IViewProvider) extension).getView();
					if (extensionView != null) {
						extensionPanel.add(extensionView);
					}
				}
			}
			// The fixed patient fields go at the top and the extension views are stacked
			// vertically below them.
			view = new JPanel(new BorderLayout());
			view.setName("pnlPatientDetails");
			view.add(fields, BorderLayout.NORTH);
			view.add(extensionPanel, BorderLayout.CENTER);
		}
		return view;
	}
}
