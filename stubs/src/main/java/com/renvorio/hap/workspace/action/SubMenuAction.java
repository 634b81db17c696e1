/* Stand-in for the host platform's workspace action that stands for a sub menu: a labelled action whose condition decides whether the menu is offered. */
package com.renvorio.hap.workspace.action;

public class SubMenuAction extends Action {

	public SubMenuAction(String label) {
		super(label);
	}
}
