package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.agility.model.common.Gender;
import com.renvorio.hap.localization.ILocalizable;
import com.renvorio.hap.localization.LocalizablePropertyResolver;
import com.renvorio.pacs.systemsettings.ICoreSystemSettings;
import com.renvorio.pacs.systemsettings.IPerson;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.StudyListItemLoader;

import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Copies patient data from a RequestedProcedure into StudyListItem properties read by the patient
 * columns.
 */
public class PatientStudyListItemLoader implements StudyListItemLoader {

	/**
	 * These keys are the columns' property names. PatientSexColumn reads its value through its
	 * identifier "patientSex", so renaming either breaks that column.
	 */
	static final String PATIENT_ID = "patientId";
	static final String PATIENT_NAME = "patientName";
	static final String PATIENT_SEX = "patientSex";
	static final String OTHER_PATIENT_IDS = "otherPatientIds";

	ICoreSystemSettings systemSettings;

	public PatientStudyListItemLoader(ICoreSystemSettings systemSettings) {
		this.systemSettings = systemSettings;
	}
	
	/**
	 * A property is set only when a value exists. Otherwise it stays unset, and the columns show
	 * an empty cell and return a null raw value.
	 */
	@Override
	public void load(RequestedProcedure source, StudyListItem target) {
		// Patient ID
		getPatientId(source).ifPresent(id -> target.setProperty(PATIENT_ID, id));

		// Patient name as formatted by the system settings
		getPatientName(source).ifPresent(name -> target.setProperty(PATIENT_NAME, name));
		
		// Patient Sex
		getPatientSex(source).ifPresent(sex -> target.setProperty(PATIENT_SEX, sex));
		
		// Other Patient Ids
		getOtherPatientIds(source).ifPresent(otherIds -> target.setProperty(OTHER_PATIENT_IDS, otherIds));
	}

	Optional<String> getPatientId(RequestedProcedure source) {
		// A null at any step of the chain gives an empty Optional instead of throwing.
		return Optional.ofNullable(source)
				   // Navigate through the relationships to the property of interest
				.map(RequestedProcedure::getServiceRequest)
				.map(ServiceRequest::getPatient)
				// For patient entity, PatientID is represented by the default IdentityCode
				.map(Patient::getActiveIdWithDefaultIssuer)
				.map(PatientID::getCode);
	}
	
	Optional<String> getPatientName(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getServiceRequest)
				.map(ServiceRequest::getPatient)
				.flatMap(this::getPatientName);
	}
	
	/**
	 * The patient is wrapped as an IPerson so the name follows the system settings' display
	 * format. A null display name gives an empty Optional.
	 */
	Optional<String> getPatientName(Patient patient) {
		return Optional.ofNullable(patient)
				.map(PatientWrapper::new)
				.map(systemSettings::getDisplayName);
	}

	Optional<String> getPatientSex(RequestedProcedure source) {
		return Optional.ofNullable(source)
				.map(RequestedProcedure::getServiceRequest)
				.map(ServiceRequest::getPatient)
				.flatMap(this::getPatientSex);
	}
	
	/**
	 * Stores the DICOM code of the gender (its initial: M, F or U), which PatientSexColumn reads
	 * with Sex.fromCode.
	 */
	Optional<String> getPatientSex(Patient patient) {
		return Optional.ofNullable(patient)
				.map(Patient::getGender)
				.map(gender -> gender.name().substring(0, 1));
	}
	
	/**
	 * Returns the patient's active IDs other than the one with the default issuer, comma-separated,
	 * each followed by its assigning authority if present. Returns an empty Optional if the
	 * requestedProcedure, serviceRequest or patient is NULL, or if there are no other IDs.
	 */
	Optional<String> getOtherPatientIds(RequestedProcedure requestedProcedure) {
		// Any missing link up to the patient means there is nothing to list.
		if ( (requestedProcedure == null) || (requestedProcedure.getServiceRequest() == null) ||
			 (requestedProcedure.getServiceRequest().getPatient() == null) ) {
			return Optional.empty();
		}
		
		// A set to store the other identity codes, i.e. excluding the default identity code
		Set<PatientID> otherIds = new HashSet<>();
		// Every active ID that does not fully match the default ID is kept. An ID lacking a code
		// or an authority code never matches, so it is always listed.
		for (PatientID identityCode : requestedProcedure.getServiceRequest().getPatient().getActiveIds()) {
			// Check if the active identity code matches the default identity code
			if (!equals(requestedProcedure.getServiceRequest().getPatient().getActiveIdWithDefaultIssuer(), identityCode)) {
				otherIds.add(identityCode);
			}
		}

		// A string builder for other identity codes
		StringBuilder sb = null;
		// HashSet iteration order is undefined, so the order of IDs in the text can vary.
		// Duplicates are dropped only as far as PatientID equality defines them. Example: "123"
		// with authority "A" and "456" without one give "123 - A,456" or "456,123 - A".
		for (PatientID identityCode : otherIds) {
			// sb stays null until the first ID, so an empty set yields an empty Optional rather
			// than "".
			if (sb == null) {
				sb = new StringBuilder();
			} else {
				sb.append(",");
			}
			
			sb.append(identityCode.getCode());
			if (identityCode.getAssigningAuthority() != null) {
				String assigningAuthority = identityCode.getAssigningAuthority().getCode();
				sb.append(" - ").append(assigningAuthority);
			}
		}
	
		return (sb == null ? Optional.empty() : Optional.of(sb.toString()));
	}

	/**
	 * True only when both IDs have a non-null code and authority code and both pairs match
	 * exactly, case-sensitive. Any incomplete ID compares as not equal.
	 */
	boolean equals(PatientID defaultIdentityCode, PatientID identityCode) {
		// Check complete default identity code
		if ( (defaultIdentityCode == null) || (defaultIdentityCode.getCode() == null) ||
			 (defaultIdentityCode.getAssigningAuthority() == null) || 
			 (defaultIdentityCode.getAssigningAuthority().getCode() == null) ) {
			return false;
		}

		// Check complete active identity code
		if ( (identityCode == null) || (identityCode.getCode() == null) ||
			 (identityCode.getAssigningAuthority() == null) || 
			 (identityCode.getAssigningAuthority().getCode() == null) ) {
			return false;
		}
		
		String defaultCode = defaultIdentityCode.getCode();
		String code = identityCode.getCode();
		
		String defaultAssigningAuthority = defaultIdentityCode.getAssigningAuthority().getCode();
		String assigningAuthority = identityCode.getAssigningAuthority().getCode(); 

		return (code.equals(defaultCode) && assigningAuthority.equals(defaultAssigningAuthority));
	}
	
	String localize(ILocalizable localizable) {
		return LocalizablePropertyResolver.getLocalizedProperty(localizable);
	}
	
	/**
	 * Adapts Patient to IPerson for getDisplayName. Parts Patient does not supply return null. A
	 * null patient gives "" for names and Gender.UNKNOWN for gender.
	 */
	private static class PatientWrapper implements IPerson {
		private final Patient person;

		public PatientWrapper(Patient person) {
			this.person = person;
		}

		@Override
		public Date birthDate() {
			return null;
		}

		@Override
		public String familyName() {
			return (person == null ? "" : person.getLastName());
		}

		@Override
		public String firstName() {
			return (person == null ? "" : person.getFirstName());
		}

		@Override
		public String gender() {
			return (person == null ? Gender.UNKNOWN.name() : person.getGender().name());
		}

		@Override
		public Object id() {
			return (person == null ? "" : person.getActiveIdWithDefaultIssuer());
		}

		@Override
		public String maidenName() {
			return null;
		}

		@Override
		public String middleName() {
			return (person == null ? "" : person.getMiddleName());
		}

		@Override
		public eMiddleNameAndMaidenNamePresentFormatOptions middleNameMaidenNamePresentFormatOptions() {
			return null;
		}

		@Override
		public eNoMiddleNameAndMaidenNamePresentFormatOptions noMiddleNameMaidenNamePresentFormatOptions() {
			return null;
		}

		@Override
		public String prefix() {
			return null;
		}

		@Override
		public String suffix() {
			return null;
		}

		@Override
		public String title() {
			return null;
		}

		@Override
		public String idiographicName() {
			return (person == null ? "" : person.getName().getIdeographicFamilyName());
		}

		@Override
		public String phoneticName() {
			return null;
		}
		
	}

}
