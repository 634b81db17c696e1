/* Stand-in for the host platform's patient data shown for a cycle list item (patient banner, cycle list table). */
package com.renvorio.hap.cyclelist.data;

import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CycleListData {

	private String patientName;
	private String gender;
	private URL genderIconUrl;
	private URL priorityLevelIconUrl;
	private String age;
	private Date dateOfBirth;
	private Date dateOfDeath;
	private boolean deceased;
	private boolean needAnonymize;
	private List<String> identityCodes = Collections.emptyList();
	private String patientIdValue;
	private String patientIdLabel;
	/** Per issuer code: the patient ids of that issuer, each marked whether it is active. */
	private Map<String, Map<String, Boolean>> patientIdsByIssuer = new LinkedHashMap<>();
	/** Per order issuer alias: the order's patient ids, each marked whether it is active. */
	private Map<String, Map<String, Boolean>> allOrderPatientIdsGroupByIssuer = new LinkedHashMap<>();

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public URL getGenderIconUrl() {
		return genderIconUrl;
	}

	public URL getPriorityLevelIconUrl() {
		return priorityLevelIconUrl;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public Date getDateOfDeath() {
		return dateOfDeath;
	}

	public boolean isDeceased() {
		return deceased;
	}

	public boolean isNeedAnonymize() {
		return needAnonymize;
	}

	public List<String> getIdentityCodes() {
		return identityCodes;
	}

	public void setIdentityCodes(List<String> identityCodes) {
		this.identityCodes = identityCodes;
	}

	public String getPatientIdValue() {
		return patientIdValue;
	}

	public void setPatientIdValue(String patientIdValue) {
		this.patientIdValue = patientIdValue;
	}

	public String getPatientIdLabel() {
		return patientIdLabel;
	}

	/** The ids (each marked active or not) of one issuer; all ids when the issuer is null. */
	public Map<String, Boolean> getAllPatientIdsByIssuer(String issuer) {
		Map<String, Boolean> ids = new LinkedHashMap<>();
		for (Map.Entry<String, Map<String, Boolean>> entry : patientIdsByIssuer.entrySet()) {
			if (issuer == null || issuer.equals(entry.getKey())) {
				ids.putAll(entry.getValue());
			}
		}
		return ids;
	}

	/** The ids of one issuer other than the ones shown as the patient's identity codes, comma separated. */
	public String getOtherPatientIdsByIssuer(String issuer) {
		Map<String, Boolean> ids = getAllPatientIdsByIssuer(issuer);
		ids.keySet().removeAll(identityCodes);
		return String.join(", ", ids.keySet());
	}

	public Map<String, Map<String, Boolean>> getAllOrderPatientIdsGroupByIssuer() {
		return allOrderPatientIdsGroupByIssuer;
	}

	public void setAllOrderPatientIdsGroupByIssuer(Map<String, Map<String, Boolean>> allOrderPatientIdsGroupByIssuer) {
		this.allOrderPatientIdsGroupByIssuer = allOrderPatientIdsGroupByIssuer;
	}
}
