/*
 * Stand-in for the host platform's patient (domainmodel.person): a patient with names, birth date, gender, the
 * patient identifiers of the issuers, attachments and the current transfer, held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.person;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.renvorio.agility.model.common.Gender;
import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.Transfer;

public class Patient extends Person implements IAttachmentOwner {

	private static final long serialVersionUID = 1L;

	/** Setting: the code of the issuer whose patient ids this desktop shows first. */
	public static final String ISSUER_SETTING = "ris.patient.issuer";

	public Patient() {
		super(typeOf(Patient.class));
	}

	/** The code of the patient id issuer of this desktop (setting ris.patient.issuer); null when none is set. */
	public static String getCurrentPatientIssuer() {
		return HostSettings.get(ISSUER_SETTING);
	}

	public List<PatientID> getActiveIds() {
		List<PatientID> ids = getList("patientIds");
		return ids.stream().filter(PatientID::isActive).collect(Collectors.toList());
	}

	/** The active id of the given issuer, or null. */
	public PatientID getActiveIdWithIssuer(String issuerCode) {
		for (PatientID id : getActiveIds()) {
			if (id.getAssigningAuthority() != null && Objects.equals(issuerCode, id.getAssigningAuthority().getCode())) {
				return id;
			}
		}
		return null;
	}

	/** The active id of the desktop's issuer; without such an issuer setting the first active id. */
	public PatientID getActiveIdWithDefaultIssuer() {
		String issuer = getCurrentPatientIssuer();
		if (issuer != null) {
			return getActiveIdWithIssuer(issuer);
		}
		List<PatientID> ids = getActiveIds();
		return ids.isEmpty() ? null : ids.get(0);
	}

	/** True when both patients share an active id (same code and issuer). */
	public boolean hasMatchingIdentities(Patient other) {
		if (other == null) {
			return false;
		}
		for (PatientID mine : getActiveIds()) {
			for (PatientID theirs : other.getActiveIds()) {
				if (Objects.equals(mine.getCode(), theirs.getCode())
						&& Objects.equals(issuerCode(mine), issuerCode(theirs))) {
					return true;
				}
			}
		}
		return false;
	}

	/** True when the other patient has the same name, birth date, gender and active ids. */
	public boolean hasSameDetails(Patient other) {
		if (other == null) {
			return false;
		}
		return Objects.equals(getFirstName(), other.getFirstName()) && Objects.equals(getMiddleName(), other.getMiddleName())
				&& Objects.equals(getLastName(), other.getLastName())
				&& Objects.equals(getDateOfBirthString(), other.getDateOfBirthString())
				&& getGender() == other.getGender() && idKeys(this).equals(idKeys(other));
	}

	private static List<String> idKeys(Patient patient) {
		return patient.getActiveIds().stream().map(id -> issuerCode(id) + ":" + id.getCode()).sorted()
				.collect(Collectors.toList());
	}

	private static String issuerCode(PatientID id) {
		return id.getAssigningAuthority() == null ? null : id.getAssigningAuthority().getCode();
	}

	public Date getDateOfBirth() {
		Object value = get("dateOfBirth");
		if (value instanceof java.util.Date) {
			return new Date((java.util.Date) value);
		}
		if (value instanceof Timestamp) {
			return new Date(((Timestamp) value).getJDKDate());
		}
		return (Date) value;
	}

	/** The birth date as yyyy-MM-dd, or null. */
	public String getDateOfBirthString() {
		LocalDate birth = birthDate();
		return birth == null ? null : birth.toString();
	}

	/** The age from the birth date: years ("42Y"), under a year months ("5M"), under a month days ("12D"). */
	public String getAgeString() {
		LocalDate birth = birthDate();
		if (birth == null) {
			return null;
		}
		Period age = Period.between(birth, LocalDate.now());
		if (age.getYears() > 0) {
			return age.getYears() + "Y";
		}
		if (age.getMonths() > 0) {
			return age.getMonths() + "M";
		}
		return age.getDays() + "D";
	}

	private LocalDate birthDate() {
		Date date = getDateOfBirth();
		return date == null ? null : date.getJDKDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public Gender getGender() {
		Object value = get("gender");
		if (value instanceof String) {
			return Gender.valueOf((String) value);
		}
		return value == null ? Gender.UNKNOWN : (Gender) value;
	}

	public Boolean getDicomBased() {
		return (Boolean) get("dicomBased");
	}

	public boolean isExternal() {
		return getBoolean("external");
	}

	public ListModel<Attachment> getAttachments() {
		return getListModel("attachments");
	}

	public void addAttachment(Attachment attachment) {
		getAttachments().add(attachment);
	}

	public Transfer getCurrentTransfer() {
		return value("currentTransfer");
	}
}
