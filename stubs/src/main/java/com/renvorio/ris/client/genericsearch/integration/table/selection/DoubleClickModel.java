/* Stand-in for the host platform's generic search integration (DoubleClickModel), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

/**
 * The action a double click on the current selection runs; none when null.
 */
public class DoubleClickModel {

	private javax.swing.Action doubleClickAction;

	public javax.swing.Action getDoubleClickAction() {
		return this.doubleClickAction;
	}

	public void setDoubleClickAction(javax.swing.Action doubleClickAction) {
		this.doubleClickAction = doubleClickAction;
	}
}
