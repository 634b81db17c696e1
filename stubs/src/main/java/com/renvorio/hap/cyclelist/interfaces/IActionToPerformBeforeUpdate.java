/* Stand-in for the host platform's action a bundle runs before the cycle list loads its next item. */
package com.renvorio.hap.cyclelist.interfaces;

public interface IActionToPerformBeforeUpdate {

	/** Runs the action; false stops the update. */
	boolean execute();
}
