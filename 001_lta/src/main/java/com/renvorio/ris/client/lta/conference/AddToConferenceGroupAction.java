/*
 * Toolbar entry that groups the add-to-conference actions into a drop-down menu. The constructor
 * stores the identifier, the name, small and medium icons and the drop-down render type as action
 * properties. It converts the given workspace actions to Swing actions once, and getActions()
 * returns that converted list.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.toolbar.ToolbarModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class AddToConferenceGroupAction extends LegacyAction implements
    ActionGroup {

private static final long serialVersionUID = 1L;
private final List<Action> actions;

public AddToConferenceGroupAction(List<com.renvorio.hap.workspace.action.Action> actions) {
	putValue("identifier", "conferencesGroup");
	putValue(Action.NAME,
			com.renvorio.ris.client.lta.textarea.userdecision.actionfactory.Messages.AddToConference);
	putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(
			"2508_invite-others")); //$NON-NLS-1$
	putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance()
			.getIcon("2508_invite-others", IconSize.MEDIUM)); //$NON-NLS-1$
	putValue("componentType", ToolbarModel.RenderAs.DROPDOWN_MENU);

	this.actions = ActionUtilities.convertToSwingActions(actions);
}

/**
 * Choosing the group itself does nothing; the work is done by the member actions returned from
 * getActions().
 */
public void actionPerformed(ActionEvent e) {
	// no-op
}

@Override
public List<Action> getActions() {
	return this.actions;
}
}
