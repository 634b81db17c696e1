package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.workspace.utility.WeakObserver;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

/**
 * Action to show last search list result
 */
public class ShowLatestSearchListAction extends ShowSearchListAction {

	/**
	 * Always null; nothing assigns it.
	 */
	private final WeakObserver<ISearchList> latestSearchListObserver = null;

	public ShowLatestSearchListAction() {
		super(new ShowLatestSearchListActionDataProvider());

	}

	private ShowLatestSearchListActionDataProvider getDataProvider() {
		return (ShowLatestSearchListActionDataProvider) dataProvider;
	}

	/**
	 * Overridden to do nothing, so triggering this action has no effect.
	 */
	@Override
	public void performAction(Object source) {
	}

	/**
	 * Returns null until setLatestShownList supplies a list. No fallback list is chosen.
	 */
	static class ShowLatestSearchListActionDataProvider implements
			IShowSearchListActionDataProvider {

		private ISearchList latestShownList = null;

		@Override
		public ISearchList getSearchListToShow() {
			if (latestShownList == null) {
				// TODO: Retrieve latest search
				// Return latest search list that was made active
				// if there was no list, assume current Patient context search
				// list
			}
			return latestShownList;
		}

		/**
		 * Set latest shown list
		 * 
		 * @param list
		 */
		public void setLatestShownList(ISearchList list) {
			this.latestShownList = list;
		}

	}
}
