/*
 * Loads work schemas from a snapshot, picks one default for the current config profiles and writes
 * the result into a shared list model. updateWorkschemaModel is the entry point: it calls
 * retrieveWorkSchemas with the profiles from WorkschemaModel, refills the caller's list and then
 * resets the model's default code.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IWorkschemaService;

import java.util.List;

public final class WorkschemaHelper {
	private WorkschemaHelper() {
	}

	private static IWorkschemaService getWorkschemaService() {
		return JRisPlatform.getPlatform().getService(IWorkschemaService.class);
	}

	/**
	 * Refills the given model in place so holders of it see the new schemas; the default code is
	 * reset only after the list is complete.
	 */
	public static void updateWorkschemaModel(ListModel<Workschema> allWorkSchemas, Snapshot workschemasSnapshot) {
		ListModel<Workschema> listModel = retrieveWorkSchemas(workschemasSnapshot, WorkschemaModel.getInstance().getPossibleProfiles());
		allWorkSchemas.clear();
		allWorkSchemas.addAll(listModel);
		WorkschemaModel.getInstance().setCurrentDefaultWorkschemaCode(null); // to set to the correct default Workschema
	}

	/**
	 * Schemas without an in-dropdown config or not matching the profiles are skipped. An active
	 * user-level default wins at once. An active desktop-profile default replaces an empty or
	 * system-level choice, and an active system default is taken only if nothing is chosen yet.
	 * Example: [system S, profile P] picks S and then P.
	 */
	protected static ListModel<Workschema> retrieveWorkSchemas(Snapshot workschemasSnapshot, List<ConfigProfile> configProfiles) {
		PerformanceMonitor perfMon = new PerformanceMonitor("retrieveWorkSchemas");
		perfMon.start();
		try {
			List<Workschema> workschemasList = DataAccessService.getRootObjects(workschemasSnapshot);

			Workschema defaultSchema = null;
			for (Workschema schema : workschemasList) {
				WorkschemaInDropdown inDropdownTemp = schema.getMostRelevantInDropdownConfig();
				if (inDropdownTemp != null && schema.matchesDesktopProfiles(configProfiles)) {
					if (UsedByLevel.USER == inDropdownTemp.getUsedByLevel()) {
						if (inDropdownTemp.getIsDefault() && schema.isActive()) {
							defaultSchema = schema;
							break;
						}
					} else {
						if (UsedByLevel.DESKTOPPROFILE == inDropdownTemp.getUsedByLevel()) {
							if (inDropdownTemp.getIsDefault() && schema.isActive()) {
								if (defaultSchema == null || defaultSchema.getMostRelevantInDropdownConfig().getUsedByLevel() == UsedByLevel.SYSTEM) {
									defaultSchema = schema;
								}
							}
						} else {
							if (UsedByLevel.SYSTEM == inDropdownTemp.getUsedByLevel()) {
								if (defaultSchema == null) {
									if (inDropdownTemp.getIsDefault() && schema.isActive()) {
										defaultSchema = schema;
									}
								}
							}
						}
					}
				}
			}
			// If no active default exists, the first active schema shown in the combo becomes the
			// default.
			if (defaultSchema == null) {
				for (Workschema schema : workschemasList) {
					WorkschemaInDropdown inDropdownTemp = schema.getMostRelevantInDropdownConfig();
					if (inDropdownTemp != null && inDropdownTemp.getInCombo() && schema.isActive() && schema.matchesDesktopProfiles(configProfiles)) {
						defaultSchema = schema;
						break;
					}
				}
			}
			// enforce the chosen default in the user level settings
			if (defaultSchema != null) {
				// Only the user-level config is changed: the chosen schema becomes the default and
				// is shown in the combo, and all others lose the default flag, so there is at most
				// one. Nothing is changed when no schema qualifies.
				defaultSchema.userLvConfigInDropdown().get().setIsDefault(true);
				defaultSchema.userLvConfigInDropdown().get().setInCombo(true);
				for (Workschema schema : workschemasList) {
					if (defaultSchema != schema) {
						schema.userLvConfigInDropdown().get().setIsDefault(false);
					}
				}
			}

			ListModel<Workschema> workSchemas = new ListModel<>();
			workSchemas.addAll(workschemasList);
			return workSchemas;
		} finally {
			// Stopped in finally so the timing also ends when loading throws.
			perfMon.stop();
		}
	}
}
