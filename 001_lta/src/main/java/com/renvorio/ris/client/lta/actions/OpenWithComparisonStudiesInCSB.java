/*
 * Opens the selected items with comparison studies in CSB mode. It sets that preferred display
 * strategy, runs the guest cache check on the selection, and cycles the selection read-only with
 * the auto-merge strategy from CurrentOptions. Whether it can be enabled depends on the selection
 * and on image viewer availability, both read when the action is built.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.systemsettings.core.TextAreaOpenWith;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class OpenWithComparisonStudiesInCSB extends ListAreaAction {

	private static final long serialVersionUID = 2210484149886210374L;

	private static final String OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ID = "withComparisonStudiesInCSB";
	/**
	 * Snapshot of viewer availability taken at instance creation.
	 */
	XBoolean imageAreaAvailable = XBoolean.newInstance(StudyImageViewerFactory
			.isAvailable());

	public OpenWithComparisonStudiesInCSB(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		this.putValue("identifier",
				OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ID);
		this.putValue(Action.NAME, OpenWithOption
				.getLabel(TextAreaOpenWith.WithComparisonStudiesInCSB));
		this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(
				"2418_relevancy-toolbar")); //$NON-NLS-1$
		this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance()
				.getIcon("2418_relevancy-toolbar"));
		// Evaluated once at construction, so the choice between the two flags is fixed here.
		setCondition(getCondition());
	}
	
	
	
	/**
	 * Returns the image-area flag when something is selected now, otherwise the selection flag. So
	 * with no selection at construction, viewer availability never enters the condition.
	 */
	public XBoolean getCondition() {
        final XBoolean selected = getDataProvider().objectSelected();
        if (selected.get()) {
        	return imageAreaAvailable;
        }
        return selected;
	}



	@Override
	public void actionPerformed(ActionEvent e) {

		// Recorded before cycling starts so this strategy is in place when CycleAction runs.
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(
				DisplayStrategy.OpenWithComparisonStudiesInCSB);
		GuestCacheCheckerUtil.checkIfGuestCacheRequired(this.dataProvider.getCurrentList().getListContentType(),
				this.dataProvider.getSelection());
		// The guest cache check above uses the raw selection, while the objects cycled come from
		// the overridable hook.
		CycleAction.performAction(e.getSource(), this.getDynamicObjectList(),
				this.dataProvider.getCurrentList().getListContentType(), isEditable(), CurrentOptions.getAutoMergeStrategy());
	}

	protected boolean isEditable() {
		return false;
	}

	protected List<DynamicClientModelObject> getDynamicObjectList() {
		return this.dataProvider.getSelection();
	}
}
