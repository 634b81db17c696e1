/*
 * Stand-in for the host platform's search location (a place studies are searched in: the system's database, an archive, a DICOMDIR folder) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.common.searchlocation.SourceType;

public class SearchLocation extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public SearchLocation() {
		super(typeOf(SearchLocation.class));
	}

	public String getCode() {
		return getString("code");
	}

	public void setCode(String code) {
		set("code", code);
	}

	public void setActive(boolean active) {
		set("active", active);
	}

	public SourceType getSourceType() {
		return value("sourceType");
	}

	public void setSourceType(SourceType sourceType) {
		set("sourceType", sourceType);
	}

	public LocalisedName getLocalisedName() {
		return value("localisedName");
	}

	public void setLocalisedName(String name) {
		set("localisedName", new LocalisedName(name));
	}

	public void setLocalisableName(Localisable name) {
		set("localisableName", name);
	}

	/** The localised name as text ("" when none). */
	public String getLocalisedNameString() {
		LocalisedName name = getLocalisedName();
		return name == null || name.getName() == null ? "" : name.getName();
	}

	/** The name of the location as shown to the user. */
	public String getLocationName() {
		LocalisedName name = getLocalisedName();
		return name == null ? getCode() : name.getName();
	}

	public String getFilePath() {
		return getString("filePath");
	}

	public void setFilePath(String filePath) {
		set("filePath", filePath);
	}

	/** The AE title of the archive searched, if any. */
	public String getAe() {
		return getString("ae");
	}

	public String getAeUUID() {
		return getString("aeUUID");
	}

	public boolean isFirstFromType() {
		return getBoolean("firstFromType");
	}

	public void setIsFirstFromType(boolean first) {
		set("firstFromType", first);
	}

	public boolean isDicomDirSearchLocation() {
		return getSourceType() == SourceType.DICOMDIR;
	}

	public boolean isDicomDeviceSearchLocation() {
		return getSourceType() != SourceType.DICOMDIR && getAeUUID() != null;
	}

	/** The system's own database: flagged so, or a database location that is no archive. */
	public boolean isSystemSearchLocation() {
		return getBoolean("system") || getSourceType() == SourceType.AGILITYDB && getAeUUID() == null && !isEnterpriseSearchLocation();
	}

	public boolean isEnterpriseSearchLocation() {
		return getBoolean("enterprise");
	}

	public boolean isFallBackSearchLocation() {
		return getBoolean("fallBack");
	}
}
