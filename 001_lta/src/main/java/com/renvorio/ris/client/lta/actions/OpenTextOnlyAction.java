/*
 * Opens the selected list items in text-only mode. It sets the preferred display strategy, runs
 * the guest cache check on the selection, and passes the objects to CycleAction with the
 * auto-merge strategy from CurrentOptions. The protected hooks at the end let subclasses change
 * the content type, the edit mode and the objects cycled.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.systemsettings.core.TextAreaOpenWith;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.common.workschema.ListContentType;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class OpenTextOnlyAction extends ListAreaAction {

	private static final String OPEN_TEXT_ONLY_ID = "textOnly";

	public OpenTextOnlyAction(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		this.putValue("identifier", OPEN_TEXT_ONLY_ID);
		this.putValue(Action.NAME, OpenWithOption
				.getLabel(TextAreaOpenWith.TextOnly));
		this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(
				"2020_ShowTextOnly")); //$NON-NLS-1$
		this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance()
				.getIcon("2020_ShowTextOnly"));
		// Ties the action's availability to the provider's object-selected condition.
		this.setCondition(this.getDataProvider().objectSelected());

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Set before cycling starts, so this strategy is already recorded when CycleAction runs.
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(
				DisplayStrategy.OpenWithTextOnly);
		
		// The guest cache check always uses the raw selection, even if getDynamicObjectList is
		// overridden to cycle different objects.
		GuestCacheCheckerUtil.checkIfGuestCacheRequired(this.dataProvider.getCurrentList().getListContentType(),
				this.dataProvider.getSelection());
		CycleAction.performAction(e.getSource(), this.getDynamicObjectList(),
				getContentType(), isEditable(), CurrentOptions.getAutoMergeStrategy());

	}

	/**
	 * Hook that defaults to the current list's content type.
	 */
	protected ListContentType getContentType() {
		return this.dataProvider.getCurrentList().getListContentType();
	}

	/**
	 * Hook that defaults to read-only cycling.
	 */
	protected boolean isEditable() {
		return false;
	}

	/**
	 * Hook that defaults to the current selection.
	 */
	protected List<DynamicClientModelObject> getDynamicObjectList() {
		return this.dataProvider.getSelection();
	}
}
