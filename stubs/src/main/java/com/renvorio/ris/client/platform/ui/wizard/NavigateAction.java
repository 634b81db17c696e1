/* Stand-in for the host platform's wizard button: performing it makes its wizard navigate to its target id; its icon names the action's icon. */
package com.renvorio.ris.client.platform.ui.wizard;

import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.workspace.action.Action;

public class NavigateAction extends Action {

	private final WizardController wizard;
	private String idToNavigateTo;
	private Image icon;

	public NavigateAction(WizardController wizard, String idToNavigateTo) {
		this.wizard = wizard;
		this.idToNavigateTo = idToNavigateTo;
	}

	public void setIdToNavigateTo(String idToNavigateTo) {
		this.idToNavigateTo = idToNavigateTo;
	}

	public void setIcon(Image icon) {
		this.icon = icon;
		setIconPath(icon == null ? null : icon.getSource());
	}

	public Image getIcon() {
		return icon;
	}

	@Override
	protected void performAction(Object source) {
		wizard.navigate(idToNavigateTo);
	}
}
