/*
 * Builds an error dialog with a single close action for an item blocked by the procedure security
 * filter. Pressing it drops the current item from the cycle list and loads the next one. It then
 * posts a CycleListRemoveEvent on the global event bus. When the removed item was the last one in
 * the list, a one-shot listener also stops cycling.
 */
package com.renvorio.ris.client.lta.accesscontrol;

import com.renvorio.hap.cyclelist.CycleListRemoveEvent;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Error dialog shown for a study/task filtered by the procedure security filter.
 */
public class MultiProcedureSecurityFilterDialog extends HapOptionPaneWrapper {
	private static final long serialVersionUID = 7684932683200905530L;
	private List<Action> actions;

	public MultiProcedureSecurityFilterDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Called from the constructor, so the action list and model settings are in place before the
	 * dialog is shown.
	 */
	public void initialize() {

		setName("mulitProcudeureSecurityFilterDialog"); //$NON-NLS-1$
		actions = new ArrayList<>();

		Action closeAction = new HapOptionPane.HapOptionPaneAction() {
			@Override
			public void innerActionPerformed(ActionEvent e) {
				// The size is read before the removal, so a size of 1 means this close will empty
				// the list.
				if (RisCycleListController.getInstance().getSize() == 1) {
					// The listener unregisters itself on its first callback, so it reacts to
					// exactly one removal.
					RisCycleListController.RemoveListener removeListener = new RisCycleListController.RemoveListener() {
						@Override
						public void onRemove(DynamicClientModelObject t) {
							RisCycleListController.getInstance().stopCycling();
							RisCycleListController.getInstance().removeListener(this);
						}
					};
					// Registered before the removal below so that it is already listening when
					// that removal happens.
					RisCycleListController.getInstance().addListener(removeListener);
				}

				// remove the current item from the cycle list and notify listeners
				RisCycleListController.getInstance().getCurrentLtaLoadableItem().ifPresent(loadableItem -> {
					// The list is updated before the event is sent, so event handlers see the list
					// without the removed item.
					RisCycleListController.getInstance().removeCurrentItemAndLoadNext(loadableItem);	
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new CycleListRemoveEvent(loadableItem, false));
				});
			}
			
		};
		closeAction.putValue(Action.NAME, Messages.MultiProcedureSecurityFilterDialog_0);
		actions.add(closeAction);

		getModel().setActions(actions);
		getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		getModel().setTitle(Messages.MultiProcedureSecurityFilterDialog_1);
		getModel().setMainInstruction(Messages.MultiProcedureSecurityFilterDialog_2);

	}

	
}
