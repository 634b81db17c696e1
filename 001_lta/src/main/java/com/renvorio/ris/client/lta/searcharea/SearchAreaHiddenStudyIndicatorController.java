/*
 * Status-bar part that shows the hidden study indicator after a finished query whose model reports
 * hidden results and which returned fewer rows than the query definition's maximum.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.lta.hiddenstudy.HiddenStudyIndicatorPanel;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.features.FeatureRouter;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * This class displays {@link HiddenStudyIndicatorPanel} according to the hidden result flag of the query model
 * and the number of results of the last query
 *
 */
public class SearchAreaHiddenStudyIndicatorController extends StatusController {
	/**
	 * Built lazily by getView; it stays hidden until display decides otherwise.
	 */
	private JPanel view;

	@Override
	public void display(SearchScreenController ssc) {
		boolean isEnabled = FeatureRouter.INSTANCE.isEnabled(Feature.HIDDEN_STUDY_INDICATOR);
		// The indicator is hidden when the feature flag is off, when the controller or its query
		// controller is missing, or on the administrator desktop.
		if (isEnabled && ssc != null && ssc.getQueryController() != null && !DesktopId.ADMINISTRATOR_DESKTOP.isCurrent()) {
			boolean shouldShowIndicator = ssc.getQueryController().getModel().getHasHiddenResult();
			boolean isQueryPerformed = !ssc.getModel().isQuerying() && ssc.getQueryController().getModel().isQueryPerformed();
			int maxResults = ssc.getQueryController().getModel().getQueryDefinition().getMaxResults();
			long numberOfResults = ssc.getQueryController().getModel().getNumberOfResults();
			// Example: with maxResults 100, 40 results, the hidden-result flag set and no query
			// running, the indicator shows. With 100 results, or while a query is still running,
			// it stays hidden.
			boolean isVisible = isQueryPerformed && numberOfResults < maxResults && shouldShowIndicator;

			getView().setVisible(isVisible);
		} else {
			getView().setVisible(false);
		}
	}

	@Override
	public JComponent getView() {
		if (view == null) {
			view = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			// A pipe label in the link-button color, padded by 5 on each side, separates the
			// indicator from the neighbouring status parts.
			JLabel separator = new JLabel("|"); //$NON-NLS-1$
			separator.setForeground(GUIDefaults.DEFAULT_LINKBUTTON_FOREGROUND.toJavaColor());
			separator.setBorder(new EmptyBorder(0, 5, 0, 5));
			view.add(separator);
			view.add(new HiddenStudyIndicatorPanel());
		}
		return view;
	}

	/**
	 * Only hides the panel; the next display call evaluates visibility again.
	 */
	@Override
	public void clear() {
		getView().setVisible(false);
	}

	@Override
	public int getWeightX() {
		return 0;
	}
}
