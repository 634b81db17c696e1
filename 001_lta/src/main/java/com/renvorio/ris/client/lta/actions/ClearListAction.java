/*
 * Clears the current list area list by sending a CycleListClearEvent on the application's global
 * event bus; the action holds no reference to any list, so whatever listens for that event does
 * the clearing.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.CycleListClearEvent;
import com.renvorio.hap.ext.mvp.AppContext;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ClearListAction extends ListAreaAction {
	public static final String CLEAR_LIST_ACTION_ID = "listarea.clearList";
	
	private static final long serialVersionUID = 1L;

	public ClearListAction(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		putValue(Action.NAME, Messages.ClearListAction_0);
		putValue(Action.SHORT_DESCRIPTION, Messages.ClearListAction_0);
		putValue("identifier", CLEAR_LIST_ACTION_ID); //$NON-NLS-1$
		putValue("menuItemName", "clearListAction");
		// Set once, from whether the current list has items.
		setEnabled(dataProvider.itemsAvailableInCurrentList());
	}

	public void actionPerformed(final ActionEvent e) {
		// Fire-and-forget: nothing is returned, and the outcome depends on the event's listeners.
		AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new CycleListClearEvent());
	}
}
