package com.renvorio.ris.client.studylist.lta.added;

import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.AutoComparisonStudySearchAreaController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.ComparisonStudySearchAreaController;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.features.FeatureRouter;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the two comparison search-area controllers with the desktop only when both feature
 * flags are on. With either flag off, neither controller exists.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(final BundleContext ctx) {
		if (Activator.isNewAddedComparisonListEnabled()) {
			DesktopController.getInstance().addComponent(new ComparisonStudySearchAreaController());
			DesktopController.getInstance().addComponent(new AutoComparisonStudySearchAreaController());
		}
	}

	@Override
	public void stop(final BundleContext ctx) {
	}

	/**
	 * Indicates whether the User wants the new 'comparison' studylist behaviour. 
	 * 
	 * This flag will activate new 'Studies added to Comparison' and the reused 'Comparison Search Area'
	 * facilities
	 */
	public static boolean isNewAddedComparisonListEnabled() {
		// The behaviour needs NEW_STUDY_LIST as well as its own flag. Either one off disables it
		// everywhere this check is used.
		return FeatureRouter.INSTANCE.isEnabled(Feature.NEW_STUDY_LIST) && FeatureRouter.INSTANCE.isEnabled(Feature.NEW_ADDED_COMPARISON_STUDY_LIST);
	}

}
