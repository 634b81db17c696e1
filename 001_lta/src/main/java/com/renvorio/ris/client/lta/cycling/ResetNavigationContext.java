/*
 * Clears the NavigationContext flag before an update and always returns true.
 */
package com.renvorio.ris.client.lta.cycling;

import com.renvorio.hap.cyclelist.interfaces.IActionToPerformBeforeUpdate;

public class ResetNavigationContext implements IActionToPerformBeforeUpdate {

	@Override
	public boolean execute() {		
		NavigationContext.getInstance().reset();
		return true;
	}

}
