/*
 * Stand-in for the host platform's configuration entry saying at which level (system, desktop profile, user) a setting is used (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.sdo.DataObject;

public interface IUsedByConfig {

	UsedByLevel getUsedByLevel();

	/** The object of the level: the user for the user level, the profile for the desktop profile level. */
	DataObject getUsedByInstance();
}
