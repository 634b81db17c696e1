/*
 * List-area action that starts list management in the activities overview. At construction its
 * condition is set to true when any one of PERM18, PERM19 or PERM69 is not always denied. It is
 * therefore disabled only when all three are.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;

import java.awt.event.ActionEvent;

public class SelectConfigureWorkschemasAction extends ListAreaDependingAction {

	public SelectConfigureWorkschemasAction() {
		checkAccessControl();
	}

	public void actionPerformed(ActionEvent event) {
			ActivitiesOverviewsController.getInstance().startManageLists();		
	}

	private void checkAccessControl() {
		this
				.condition()
				.set(
						!AccessControlChecker.getInstance().isAlwaysDenied(
								"PERM18")
								|| !AccessControlChecker
										.getInstance()
										.isAlwaysDenied(
												"PERM19")
								|| !AccessControlChecker
										.getInstance()
										.isAlwaysDenied(
												"PERM69"));
	}
}
