/*
 * Collects, for each way a task can be opened from the list area, the setting value, icon names
 * and action label as constants, and builds the menu label for one of them. getLabel maps a
 * TextAreaOpenWith value to its label and setting value. It then wraps the label in HTML bold
 * markup when the image viewer is available and that setting value matches, ignoring case, the
 * method currently chosen in SetOpenWithActionController, so the active choice stands out. The
 * Start actions in this package read these labels and icon names when they build themselves.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.systemsettings.core.TextAreaOpenWith;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

public class OpenWithOption {
	public static final String OPEN_WITH_IMAGES = TextAreaOpenWith.WithImages.getValue();
	public static final String OPEN_WITH_IMAGES_ICON_NAME = "2645_images-only";
	public static final String OPEN_WITH_IMAGES_TOOLBAR_ICON_NAME = "2645_images-only";
	public static final String OPEN_WITH_IMAGES_ACTION_TEXT = com.renvorio.ris.client.lta.imaging.actions.Messages.OpenWithImagesAction_1;
	
	/**
	 * Unlike the other setting values, this one is a literal rather than read from
	 * TextAreaOpenWith, and getLabel has no case that uses it.
	 */
	public static final String OPEN_WITH_KEY_IMAGES = "withKeyImages";
	public static final String OPEN_WITH_KEY_IMAGES_ICON_NAME = "2182_view-key-images";
	public static final String OPEN_WITH_KEY_IMAGES_TOOLBAR_ICON_NAME = "2417_view-key-images-toolbar";
	public static final String OPEN_WITH_KEY_IMAGES_ACTION_TEXT = com.renvorio.ris.client.lta.imaging.actions.Messages.OpenWithKeyImagesAction_1;
	
	public static final String OPEN_TEXT_ONLY = TextAreaOpenWith.TextOnly.getValue();
	public static final String OPEN_TEXT_ONLY_ICON_NAME = "2020_ShowTextOnly";
	public static final String OPEN_TEXT_ONLY_TOOLBAR_ICON_NAME = "2020_ShowTextOnly";
	public static final String OPEN_TEXT_ONLY_ACTION_TEXT = com.renvorio.ris.client.lta.imaging.actions.Messages.OpenTextOnlyAction_1;
	
	public static final String OPEN_WITH_COMPARISON_STUDIES = TextAreaOpenWith.WithComparisonStudies.getValue();
	public static final String OPEN_WITH_COMPARISON_STUDIES_ICON_NAME = "3124_layout-2x1-selected";
	public static final String OPEN_WITH_COMPARISON_STUDIES_TOOLBAR_ICON_NAME = "3124_layout-2x1-selected";
	public static final String OPEN_WITH_COMPARISON_STUDIES_ACTION_TEXT = com.renvorio.ris.client.lta.imaging.actions.Messages.OpenWithComparisonStudiesAction_1;
	
	public static final String OPEN_WITH_COMPARISON_STUDIES_IN_CSB = TextAreaOpenWith.WithComparisonStudiesInCSB.getValue();
	public static final String OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ICON_NAME = "2418_relevancy-toolbar";
	public static final String OPEN_WITH_COMPARISON_STUDIES_IN_CSB_TOOLBAR_ICON_NAME = "2418_relevancy-toolbar";
	public static final String OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ACTION_TEXT = com.renvorio.ris.client.lta.imaging.actions.Messages.OpenWithComparisonStudiesInCSBAction_1;
	
	public static String getLabel(TextAreaOpenWith with){
		// Both start empty, so a value with no case falls to default and returns an empty label.
		// An empty method never equals a non-empty chosen method. A null argument makes the switch
		// throw NullPointerException.
		String label = "", method = "";
		
		switch (with) {
		case TextOnly:
			label = OPEN_TEXT_ONLY_ACTION_TEXT;
			method = OPEN_TEXT_ONLY;
			break;
		case WithImages:
			label = OPEN_WITH_IMAGES_ACTION_TEXT;
			method = OPEN_WITH_IMAGES;
			break;
		case WithComparisonStudies:
			label = OPEN_WITH_COMPARISON_STUDIES_ACTION_TEXT;
			method = OPEN_WITH_COMPARISON_STUDIES;
			break;
		case WithComparisonStudiesInCSB:
			label = OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ACTION_TEXT;
			method = OPEN_WITH_COMPARISON_STUDIES_IN_CSB;
			break;
		default:
			break;
		}
		
		// Example: WithImages is passed and the controller reports the same value in other letter
		// case, so the label becomes the images label inside html and b tags. If the viewer is
		// unavailable, && stops before the controller is asked.
		if(StudyImageViewerFactory.isAvailable() && method.equalsIgnoreCase(SetOpenWithActionController.getInstance().getOpenWithMethod()))
			label = "<html><b>"+label+"<b></html>";
		
		return label;
	}
}
