/*
 * Stand-in for the host platform's cache of reference data, read from the in-memory server on first use: attachment
 * definitions and groups, clinical objects, patient id issuers, search locations, configuration profiles and this
 * workstation. Settings read: "ris.workstation" (this workstation's name, default the host name) and
 * "ris.guestCache.configured" (default false). Search locations answer for their AE UUID the issuer and primary
 * device type their records hold ("patientIssuerCode", "primaryDeviceType").
 */
package com.renvorio.ris.client.platform.ui.utility;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.core.Workstation;
import com.renvorio.ris.client.domainmodel.core.WorkstationGroup;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.AttachmentGroup;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.common.server.InMemoryServer;

public final class ReferenceDataCache {

	private static final Map<String, List<?>> cache = new ConcurrentHashMap<>();

	private static final Map<String, String> DATA_TYPES = new HashMap<>();
	static {
		DATA_TYPES.put("ATTACHMENT_CLINICAL_OBJECTS_ATTACHMENT_DEF", "AttachmentDefinition");
		DATA_TYPES.put("PATIENT_ISSUER_DETAILS", "IssuerDetails");
	}

	private ReferenceDataCache() {
	}

	/** Forgets what was read, so that the data is read again on next use. */
	public static void init() {
		cache.clear();
	}

	public static void clearCache(Class<?> type) {
		cache.remove(type.getSimpleName());
	}

	/** The reference data of the key: "ATTACHMENT_CLINICAL_OBJECTS_ATTACHMENT_DEF" or "PATIENT_ISSUER_DETAILS". */
	@SuppressWarnings("rawtypes")
	public static List getData(String key) {
		String type = DATA_TYPES.get(key);
		if (type == null) {
			throw new IllegalArgumentException("No reference data " + key);
		}
		return all(type);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> all(String typeName) {
		return (List<T>) cache.computeIfAbsent(typeName, name -> InMemoryServer.getInstance().all(name));
	}

	public static List<ClinicalObject> getClinicalObjects() {
		return all("ClinicalObject");
	}

	public static AttachmentDefinition getClinicalObjectAttachmentDefinitionForCode(String code) {
		for (Object definition : all("AttachmentDefinition")) {
			if (code != null && code.equals(((AttachmentDefinition) definition).getCode())) {
				return (AttachmentDefinition) definition;
			}
		}
		return null;
	}

	private static List<String> attachmentGroupCodes() {
		List<String> codes = new ArrayList<>();
		for (Object group : all("AttachmentGroup")) {
			codes.add(((AttachmentGroup) group).getCode());
		}
		return codes;
	}

	private static List<String> attachmentDefinitionCodes() {
		List<String> codes = new ArrayList<>();
		for (Object definition : all("AttachmentDefinition")) {
			codes.add(((AttachmentDefinition) definition).getCode());
		}
		return codes;
	}

	/** The attachment groups whose attachments of studies may be viewed (all groups held). */
	public static List<String> getViewStudyAttachmentGroup(boolean remote) {
		return attachmentGroupCodes();
	}

	public static List<String> getViewOrderAttachmentGroup(boolean remote) {
		return attachmentGroupCodes();
	}

	public static List<String> getViewPatientAttachmentGroup(boolean remote) {
		return attachmentGroupCodes();
	}

	public static List<String> getViewReportAttachmentGroup(boolean remote) {
		return attachmentGroupCodes();
	}

	/** The attachment definitions that study searches may use (all definitions held). */
	public static List<String> getSearchStudyAttachmentDefinition() {
		return attachmentDefinitionCodes();
	}

	public static List<String> getSearchOrderAttachmentDefinition() {
		return attachmentDefinitionCodes();
	}

	public static List<String> getSearchPatientAttachmentDefinition() {
		return attachmentDefinitionCodes();
	}

	public static List<String> getSearchReportAttachmentDefinition() {
		return attachmentDefinitionCodes();
	}

	/** This workstation: the stored workstation of that name, or null. */
	public static Workstation getWorkstation() {
		String name = HostSettings.get("ris.workstation", hostName());
		for (Object workstation : all("Workstation")) {
			if (name.equalsIgnoreCase(((DataObject) workstation).getString("name"))) {
				return (Workstation) workstation;
			}
		}
		return null;
	}

	public static WorkstationGroup getWorkstationGroup() {
		Workstation workstation = getWorkstation();
		return workstation == null ? null : workstation.getWorkstationGroup();
	}

	public static boolean isGuestCacheConfigured() {
		return Boolean.parseBoolean(HostSettings.get("ris.guestCache.configured", "false"));
	}

	/** The search locations that are active (those without the flag count as active). */
	public static List<SearchLocation> getActiveSearchLocations() {
		List<SearchLocation> active = new ArrayList<>();
		for (Object location : all("SearchLocation")) {
			DataObject object = (DataObject) location;
			if (!object.isAvailable("active") || object.get("active") == null || object.getBoolean("active")) {
				active.add((SearchLocation) location);
			}
		}
		return active;
	}

	public static List<ConfigProfile> getAvailableConfigProfiles() {
		return all("ConfigProfile");
	}

	/** Per AE UUID of the given ones, the patient id issuer code of its search location. */
	public static Map<String, String> getPatientIssuerCodes(List<String> aeUUIDs) {
		return searchLocationValues(aeUUIDs, "patientIssuerCode");
	}

	/** Per AE UUID of the given ones, the primary device type of its search location. */
	public static Map<String, String> getPrimaryDeviceTypes(List<String> aeUUIDs) {
		return searchLocationValues(aeUUIDs, "primaryDeviceType");
	}

	private static Map<String, String> searchLocationValues(List<String> aeUUIDs, String property) {
		Map<String, String> values = new HashMap<>();
		for (SearchLocation location : getActiveSearchLocations()) {
			if (aeUUIDs.contains(location.getAeUUID()) && location.isAvailable(property)) {
				values.put(location.getAeUUID(), location.getString(property));
			}
		}
		return values;
	}

	private static String hostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}
}
