/* Stand-in for the host server's acquisition task service. */
package com.renvorio.ris.common.workflow.services;

import com.renvorio.hap.sdo.DataObject;

public interface IAcquisitionTaskService {

	/** The acquisition tasks the previous user performs are taken over by the current user. */
	Void switchToMeAsPerformer(DataObject previousUser);
}
