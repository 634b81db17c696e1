/*
 * Groups print and export workflow actions under one entry with a fixed identifier, a localized
 * name and the mail icon in small and medium sizes. The second constructor wraps a single action
 * in a one-element list and then takes the same path.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.ris.client.platform.ui.actions.IComposableActionGroup;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class PrintActionGroup extends IComposableActionGroup.DefaultComposableActionGroup {

	public static final String PRINT_GROUP_IDENTIFIER = "printExportGroup";
	
	public PrintActionGroup(List<Action> workflowActions) {
		super(workflowActions);

        putValue("identifier", PRINT_GROUP_IDENTIFIER);
        putValue(Action.NAME, com.renvorio.ris.client.lta.printexport.Messages.PrintExportStartWorkflowActionFactory_1);
        putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("174_mail"));
        putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon("174_mail", IconSize.MEDIUM));
	}
	
	public PrintActionGroup(Action action) {
		// Collections.singletonList gives an immutable one-element list, so this group holds
		// exactly that one action.
		this(Collections.singletonList(action));
	}
}
