/*
 * Stand-in for the study list bundle's view of the image area: shows, compares and removes the studies of list
 * items (the item's "study" property). DEFAULT passes each call to the image area contributed through the
 * extension point com.renvorio.ris.client.studylist.lta.services (<imageArea class="..."/>); without one
 * nothing is shown.
 */
package com.renvorio.ris.client.studylist.lta.services;

import java.util.List;

import com.renvorio.ris.client.studylist.StudyListItem;

public interface ImageArea {

	ImageArea DEFAULT = new ImageArea() {

		private ImageArea contributed;
		private boolean looked;

		private synchronized ImageArea contributed() {
			if (!looked) {
				contributed = Services.find("imageArea", ImageArea.class);
				looked = true;
			}
			return contributed;
		}

		@Override
		public void displayStudies(List<StudyListItem> items) {
			if (contributed() != null) {
				contributed().displayStudies(items);
			}
		}

		@Override
		public void compareStudies(List<StudyListItem> items) {
			if (contributed() != null) {
				contributed().compareStudies(items);
			}
		}

		@Override
		public void removeFromSidebar(StudyListItem item, boolean deleted) {
			if (contributed() != null) {
				contributed().removeFromSidebar(item, deleted);
			}
		}
	};

	/** Shows the items' studies in the image area in place of the current ones. */
	void displayStudies(List<StudyListItem> items);

	/** Shows the items' studies beside the current ones. */
	void compareStudies(List<StudyListItem> items);

	/** Takes the item's study out of the image area's sidebar. */
	void removeFromSidebar(StudyListItem item, boolean deleted);
}
