/*
 * Stand-in for the study list bundle's text area item loader: puts a requested procedure's values into the
 * properties that the text area study list columns read ("study", "studyuid", accession number, date, body
 * part, modalities, physicians, status...). The item is loaded again (reload) whenever the procedure changes.
 */
package com.renvorio.ris.client.studylist.lta.textarea;

import java.text.SimpleDateFormat;
import java.util.Optional;
import java.util.stream.Collectors;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.Person;
import com.renvorio.ris.client.domainmodel.ris.BodyPart;
import com.renvorio.ris.client.domainmodel.ris.ModalityType;
import com.renvorio.ris.client.domainmodel.ris.ProcedureDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.domainmodel.ris.Study;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.StudyListItemLoader;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

public class TextAreaStudyListItemLoader implements StudyListItemLoader {

	/** The property names the loader fills. */
	public static final String STUDY = "study";
	public static final String STUDY_UID = "studyuid";
	public static final String ACCESSION_NUMBER = "accessionNumber";
	public static final String STUDY_DATE_TIME = "studyDateTime";
	public static final String STUDY_DESCRIPTION = "studyDescription";
	public static final String PRIMARY_BODY_PART = "primaryBodyPart";
	public static final String MODALITY_TYPES = "modalityTypes";
	public static final String DISPLAY_STATUS = "displayStatus";
	public static final String HAS_IMAGES = "hasImages";
	public static final String PATIENT_BIRTH_DATE = "patientBirthDate";
	public static final String ORDERING_PHYSICIAN = "orderingPhysician";
	public static final String PERFORMING_PHYSICIAN = "performingPhysician";
	public static final String PROCEDURE_STATUS = "procedureStatus";

	@Override
	public void load(RequestedProcedure source, StudyListItem target) {
		reload(source, target);
		if (source != null) {
			source.addPropertyChangeListener(event -> reload(source, target));
		}
	}

	/** Puts the procedure's current values into the item. */
	protected void reload(RequestedProcedure source, StudyListItem target) {
		if (source == null) {
			return;
		}
		target.setProperty(STUDY, source);
		target.setProperty(STUDY_UID, source.getStudyUID());
		target.setProperty(ACCESSION_NUMBER, source.getProcedureLevelAccessionNumber());
		target.setProperty(STUDY_DATE_TIME, source.getDateTime());
		target.setProperty(STUDY_DESCRIPTION, source.getProcedureDefinitionName());
		target.setProperty(PRIMARY_BODY_PART, Optional.ofNullable(source.getProcedureDefinition()).map(ProcedureDefinition::getPrimaryBodyPart)
				.map(BodyPart::getLocalisedName).map(name -> name.getName()).orElse(null));
		target.setProperty(MODALITY_TYPES, source.getModalityTypes() == null ? null
				: source.getModalityTypes().stream().map(ModalityType::getDicomCode).filter(code -> code != null).distinct().collect(Collectors.joining(",")));
		target.setProperty(DISPLAY_STATUS, source.getDisplayStatus());
		target.setProperty(HAS_IMAGES, Boolean.valueOf(hasImages(source)));
		Patient patient = source.getPatient();
		target.setProperty(PATIENT_BIRTH_DATE, patient == null ? null : patient.getDateOfBirthString());
		ServiceRequest order = source.getServiceRequest();
		target.setProperty(ORDERING_PHYSICIAN, order == null ? null : displayName(order.getRequestingPhysician()));
		Object performing = source.get(RequestedProcedureTypeInfo.MetaData.PERFORMINGPHYSICIAN);
		target.setProperty(PERFORMING_PHYSICIAN, performing instanceof Person ? displayName((Person) performing) : null);
		target.setProperty(PROCEDURE_STATUS, status(source));
	}

	/** External studies count instances, others images. */
	static boolean hasImages(RequestedProcedure source) {
		Study details = source.getPacsStudyDetails();
		if (details == null) {
			return false;
		}
		return source.isExternal() ? details.getNumberOfInstances() > 0 : details.getNumberOfImages() > 0;
	}

	/** Reported when the study has a report, Performed when it has a performed date, else Scheduled. */
	static String status(RequestedProcedure source) {
		if (source.getMainReport().isPresent()) {
			return "Reported";
		}
		return source.getDatePerformed() != null ? "Performed" : "Scheduled";
	}

	/** "Family, First Middle". */
	static String displayName(Person person) {
		if (person == null) {
			return null;
		}
		StringBuilder name = new StringBuilder(person.getLastName() == null ? "" : person.getLastName());
		String given = ((person.getFirstName() == null ? "" : person.getFirstName()) + " " + (person.getMiddleName() == null ? "" : person.getMiddleName())).trim();
		if (!given.isEmpty()) {
			name.append(name.length() > 0 ? ", " : "").append(given);
		}
		return name.length() == 0 ? null : name.toString();
	}

	/** The date and time as the client shows them. */
	public static String format(Timestamp timestamp) {
		return timestamp == null ? null : new SimpleDateFormat(GUIDefaults.DATETIMEFORMAT).format(timestamp.getJDKDate());
	}
}
