/* Stand-in for the host platform's teaching file helper: a search location is a teaching file location when the primary device type of its archive is TEACHING_FILE. */
package com.renvorio.ris.client.platform.tce;

import java.util.HashMap;
import java.util.Map;

import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

public class TeachingFileHelper {

	public static final TeachingFileHelper instance = new TeachingFileHelper();

	public static final String TEACHING_FILE_DEVICE_TYPE = "TEACHING_FILE";

	private volatile Map<String, String> primaryDeviceTypes = new HashMap<>();

	/** Per AE UUID, the primary device type of the archive. */
	public void setPrimaryDeviceTypeMap(Map<String, String> primaryDeviceTypes) {
		this.primaryDeviceTypes = primaryDeviceTypes == null ? new HashMap<>() : new HashMap<>(primaryDeviceTypes);
	}

	public boolean isTeachingFileLocation(SearchLocation location) {
		return location != null && location.getAeUUID() != null
				&& TEACHING_FILE_DEVICE_TYPE.equalsIgnoreCase(primaryDeviceTypes.get(location.getAeUUID()));
	}
}
