/*
 * Common base for these actions. It puts the label, the icon and a componentId value on the Swing
 * action, and sends every actionPerformed call to the subclass's execute hook.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen.actions;

import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class BaseComparisonAction extends AbstractAction {

	private static final long serialVersionUID = -3301662820287257608L;

	public BaseComparisonAction(String name, Icon icon, String id) {
		super(name, icon);
		putValue("componentId", id);//$NON-NLS-1$
	}

    @Override
    public void actionPerformed(ActionEvent e) {
        execute();
    }

	protected abstract void execute();
	
	/**
	 * Shared navigation used by the subclasses' execute methods; the target is a fixed string key
	 * passed to the desktop controller singleton.
	 */
	protected void navigate2DiagnosticOverview() {
		DesktopController.getInstance().navigate("diagnostic.overview");//$NON-NLS-1$
	}
}
