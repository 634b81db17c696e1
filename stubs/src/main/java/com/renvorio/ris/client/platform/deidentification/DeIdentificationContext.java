/*
 * Stand-in for the host platform's de-identification state of the client: whether the system de-identifies
 * (setting "ris.deidentification.systemLevel", default false), whether the user overruled that, the overrules
 * recorded per conference and the item loaded in the text area. Every change is announced with a
 * DeIdentificationEvent on the global event bus.
 */
package com.renvorio.ris.client.platform.deidentification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent.TriggerFrom;

public class DeIdentificationContext {

	private static final DeIdentificationContext instance = new DeIdentificationContext();

	/** Per conference code: whether its identifiers are shown (the user overruled its de-identification). */
	private final Map<String, Boolean> conferenceOverrules = new ConcurrentHashMap<>();

	private volatile boolean overruleOnSystemLevel;
	private volatile boolean conferenceLevelDisplayStatus;
	private volatile Object loadedItem;

	public static DeIdentificationContext getInstance() {
		return instance;
	}

	/** Whether the system setting asks for de-identification. */
	public boolean getSystemLevelFromSystemSetting() {
		return Boolean.parseBoolean(HostSettings.get("ris.deidentification.systemLevel", "false"));
	}

	public boolean isEnableDeIdentificationOnSystemLevel() {
		return getSystemLevelFromSystemSetting();
	}

	public boolean isOverruleDeIdentificationOnSystemLevel() {
		return overruleOnSystemLevel;
	}

	public void switchOverruleDeIdentificationOnSystemLevel() {
		overruleOnSystemLevel = !overruleOnSystemLevel;
		fire(TriggerFrom.CONFIG_SWITCH);
	}

	/** Whether the conference's studies are shown de-identified: unless the user overruled it for that conference. */
	public boolean needDeIdentificationOnConferenceLevel(String conferenceCode) {
		return conferenceCode == null || !Boolean.TRUE.equals(conferenceOverrules.get(conferenceCode));
	}

	/** Whether an overrule is recorded for the conference. */
	public boolean canOverruleDeIdentificationOnConferenceLevel(String conferenceCode) {
		return conferenceCode != null && conferenceOverrules.containsKey(conferenceCode);
	}

	/** Records whether the conference's identifiers are shown. */
	public void switchOverruleDeIdentificationOnConferenceLevel(String conferenceCode, boolean showIdentifiers) {
		if (conferenceCode != null) {
			conferenceOverrules.put(conferenceCode, showIdentifiers);
		}
		conferenceLevelDisplayStatus = showIdentifiers;
		fire(TriggerFrom.CONFIG_SWITCH);
	}

	/** Whether identifiers are shown at conference level. */
	public boolean isConferenceLevelDisplayStatus() {
		return conferenceLevelDisplayStatus;
	}

	public Object getLoadedItem() {
		return loadedItem;
	}

	/** Records the item loaded in the text area. */
	public void setLoadedItem(Object item, TriggerFrom triggerFrom) {
		loadedItem = item;
		fire(triggerFrom);
	}

	private static void fire(TriggerFrom triggerFrom) {
		AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new DeIdentificationEvent(triggerFrom));
	}
}
