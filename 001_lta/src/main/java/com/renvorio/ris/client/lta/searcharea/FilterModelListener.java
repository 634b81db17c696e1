package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.ris.client.platform.help.HelpContextGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * 
 * This class implements PropertyChange method of Property Change Listener. It
 * sets appropriate field help text in accordance with selected search area
 * filter.
 */
public class FilterModelListener implements PropertyChangeListener {

	private SearchAreaController sac = null;

	/**
	 * This constructor takes search area controller as argument and assigns it
	 * to a private variable
	 * 
	 * @param sac
	 *            = SearchAreaController
	 */
	public FilterModelListener(SearchAreaController sac) {
		this.sac = sac;
	}

	/**
	 * This method sets the field help text, according to selected search area
	 * filter
	 * 
	 * @param evt
	 *            = PropertyChangeEvent
	 */

	public void propertyChange(PropertyChangeEvent evt) {
		// Only the exact texts "Simple" and "Advanced" push a help context; any other value leaves
		// the current help context as it is.
		if (evt != null && evt.getNewValue().toString().equals("Simple")) {
			HelpContextPublisher.getInstance().push(
					HelpContextGroup.RIS_CONTEXT_GROUP,
					"searchlocations.alldesktops.mainpage");
		} else if (evt != null
				&& evt.getNewValue().toString().equals("Advanced")) {
			HelpContextPublisher.getInstance().push(
					HelpContextGroup.RIS_CONTEXT_GROUP,
					"searchlocations.alldesktops.advanced");
		}

	}

}
