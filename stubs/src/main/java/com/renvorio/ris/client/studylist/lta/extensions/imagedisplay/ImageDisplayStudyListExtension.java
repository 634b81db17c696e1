/* Stand-in for the study list bundle's image display extension: popup entries that show the selected items' studies in the image area, alone or beside the current ones. */
package com.renvorio.ris.client.studylist.lta.extensions.imagedisplay;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JMenuItem;

import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListExtension;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.StudyListPopupItem;
import com.renvorio.ris.client.studylist.lta.services.ImageArea;

public class ImageDisplayStudyListExtension implements StudyListExtension {

	private final ImageArea imageArea;
	private StudyList studyList;

	public ImageDisplayStudyListExtension(ImageArea imageArea) {
		this.imageArea = imageArea;
	}

	@Override
	public List<StudyListPopupItem> getPopupItems() {
		return Arrays.asList(entry("displayImages", "Display images", 0, imageArea::displayStudies),
				entry("compareImages", "Compare images", 1, imageArea::compareStudies));
	}

	@Override
	public void setStudyList(StudyList studyList) {
		this.studyList = studyList;
	}

	private StudyListPopupItem entry(String name, String text, int index, Consumer<List<StudyListItem>> show) {
		return new StudyListPopupItem() {
			@Override
			public Optional<JMenuItem> getMenuItem(StudyListItem item) {
				JMenuItem menuItem = new JMenuItem(text);
				menuItem.setName(name);
				menuItem.addActionListener(e -> show.accept(selectedOr(item)));
				return Optional.of(menuItem);
			}

			@Override
			public Optional<Integer> getIndex(StudyListItem item) {
				return Optional.of(index);
			}
		};
	}

	private List<StudyListItem> selectedOr(StudyListItem item) {
		List<StudyListItem> selected = studyList == null ? Collections.emptyList() : studyList.getSelectedItems();
		return selected.contains(item) ? selected : Collections.singletonList(item);
	}
}
