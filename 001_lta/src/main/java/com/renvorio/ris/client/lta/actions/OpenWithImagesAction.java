/*
 * Opens the selected items with their images, using the active-studies display strategy. It sets
 * that strategy, runs the guest cache check on the selection, and cycles the selection read-only
 * with the auto-merge strategy from CurrentOptions. Enablement is fixed at construction from the
 * selection state and from image viewer availability.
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

public class OpenWithImagesAction extends ListAreaAction {

	private static final String OPEN_WITH_IMAGES_ID = "withImages";
	/**
	 * Viewer availability read once per instance.
	 */
	XBoolean imageAreaAvailable = XBoolean.newInstance(StudyImageViewerFactory
			.isAvailable());

	public OpenWithImagesAction(IListAreaActionDataProvider dataProvider) {
		super(dataProvider);
		this.putValue("identifier", OPEN_WITH_IMAGES_ID);
		this.putValue(Action.NAME, OpenWithOption
				.getLabel(TextAreaOpenWith.WithImages));
		this.putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(
				"2645_images-only")); //$NON-NLS-1$
		this.putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance()
				.getIcon("2645_images-only"));
		// getCondition runs once here, so later changes to the selection do not change which flag
		// was chosen.
		setCondition(getCondition());
	}

	/**
	 * With a selection, availability follows the image-area flag; without one, the selection flag
	 * (false) is returned. Example: selection present and a viewer available gives true.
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
		// The label's "images" entry maps to the OpenWithActiveStudies strategy, matching the
		// strategy OpenListAction uses for its images entry.
		SetOpenWithActionController.getInstance().setPreferredDisplayStrategy(
				DisplayStrategy.OpenWithActiveStudies);
		GuestCacheCheckerUtil.checkIfGuestCacheRequired(this.dataProvider.getCurrentList().getListContentType(),
				this.dataProvider.getSelection());
		CycleAction.performAction(e.getSource(), this.getDynamicObjectList(),
				this.dataProvider.getCurrentList().getListContentType(), isEditable(), CurrentOptions.getAutoMergeStrategy());

	}

	/**
	 * Read-only cycling unless a subclass overrides it.
	 */
	protected boolean isEditable() {
		return false;
	}

	protected List<DynamicClientModelObject> getDynamicObjectList() {
		return this.dataProvider.getSelection();
	}
}
