/*
 * Opens the selected items with comparison studies. It sets that preferred display strategy, runs
 * the guest cache check on the selection, and cycles the selection read-only with the auto-merge
 * strategy from CurrentOptions. It can be enabled only when an image viewer was available when the
 * action was built.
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

public class OpenWithComparisonStudies extends ListAreaAction {

	private static final String OPEN_WITH_COMPARISON_STUDIES_ID = "withComparisonStudies";
	/**
	 * Viewer availability is read once when each instance is created and is not rechecked later.
	 */
	XBoolean imageAreaAvailable = XBoolean.newInstance(StudyImageViewerFactory
			.isAvailable());

	public OpenWithComparisonStudies(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		this.putValue("identifier", OPEN_WITH_COMPARISON_STUDIES_ID);
		this.putValue(Action.NAME, OpenWithOption
				.getLabel(TextAreaOpenWith.WithComparisonStudies));
		this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(
				"3124_layout-2x1-selected")); //$NON-NLS-1$
		this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance()
				.getIcon("3124_layout-2x1-selected"));
		// The condition is chosen once, here, from the selection state at construction.
		setCondition(getCondition());
	}
	
	/**
	 * If the selection flag is true now, the image-area flag is returned instead. Example: an item
	 * is selected and no viewer is present, so the result is false. With nothing selected, the
	 * selection flag itself is returned and the viewer is not consulted.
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
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(
				DisplayStrategy.OpenWithComparisonStudies);
		GuestCacheCheckerUtil.checkIfGuestCacheRequired(this.dataProvider.getCurrentList().getListContentType(),
				this.dataProvider.getSelection());
		// The content type comes straight from the current list; unlike the text-only action,
		// there is no hook to override it.
		CycleAction.performAction(e.getSource(), this.getDynamicObjectList(),
				this.dataProvider.getCurrentList().getListContentType(), isEditable(), CurrentOptions.getAutoMergeStrategy());
	}

	/**
	 * Read-only cycling; subclasses may override.
	 */
	protected boolean isEditable() {
	    return false;
	}
	
	/**
	 * Cycles the selection; the guest cache check above does not use this hook.
	 */
	protected List<DynamicClientModelObject> getDynamicObjectList() {
	    return this.dataProvider.getSelection();
	}
}
