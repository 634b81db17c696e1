/*
 * Opens table-configuration setup for a search screen: the one in the visible list area, or else
 * the front search screen of the visible search area. When neither area is visible, it shows a
 * warning dialog instead. Enablement and visibility each need the base result and potential access
 * to at least one of three permission keys.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.tableconfig.TableConfigSetupService;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.ErrorPane;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Action;

public class EditTableSettingsAction extends ListAreaDependingAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		SearchScreenController searchscreen = null;
		// The list area is checked first, so when both areas are visible its search screen is the
		// one configured.
		if (DesktopController.getInstance().isVisible("newlistarea")) {
			searchscreen = ((ListAreaController) DesktopController.getInstance().getComponent("newlistarea")).getSearchScreenController();
		} else if (DesktopController.getInstance().isVisible("searcharea")) {
			searchscreen = ((SearchAreaController) DesktopController.getInstance().getComponent("searcharea")).getSearchScreensController().getFrontController();
		}
		
		if (searchscreen != null) {
			TableConfigSetupService.configure(searchscreen.getTableController().getTableConfigSetupModelProvider());
		} else {
            // The warning has a single Close action whose own handler does nothing, and it is
            // shown with a null parent component.
            HapOptionPaneModel optionModel = new HapOptionPaneModel();
            optionModel.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
            optionModel.setMainInstruction(com.renvorio.ris.client.platform.error.Messages.EditTableSettingsAction_Warning_Message);
            optionModel.setTitle(com.renvorio.ris.client.platform.error.Messages.EditTableSettingsAction_Warning_Title);
            Action action = new HapOptionPane.HapOptionPaneAction() {
                {
                    putValue(Action.NAME, com.renvorio.ris.client.platform.error.Messages.Close);
                }

                @Override
                public void innerActionPerformed(ActionEvent e) {
                }
            };
            optionModel.setActions(Arrays.asList(new Action[] { action }));
		    ErrorPane.showMessageDialog(null, optionModel);
		}
	}

	@Override
	protected boolean shouldBeEnabled() {
	    Boolean b = super.shouldBeEnabled();
	    
	    // True when any of the three keys is potentially allowed; isVisible repeats the same keys,
	    // so change both together.
	    Boolean canAccess = (AccessControlChecker.getInstance().isPotentiallyAllowed("PERM120") || 
	            AccessControlChecker.getInstance().isPotentiallyAllowed("PERM121") || 
	            AccessControlChecker.getInstance().isPotentiallyAllowed("PERM122"));
		
		return b && canAccess;
	}

	@Override
	public boolean isVisible() {
        // Visibility uses the same three-key rule as enablement, but combines it with the base
        // visibility rather than the list-area check.
        Boolean b = super.isVisible();
        
        Boolean canAccess = (AccessControlChecker.getInstance().isPotentiallyAllowed("PERM120") || 
                AccessControlChecker.getInstance().isPotentiallyAllowed("PERM121") || 
                AccessControlChecker.getInstance().isPotentiallyAllowed("PERM122"));
        
        return b && canAccess;
	}

}
