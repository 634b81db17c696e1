/*
 * Stand-in for the study list bundle's combined state of the text area's studies: the items of the registered
 * text area study lists together with the text area's active studies (items marked "active") and comparison
 * studies, asked by predicates over the items.
 */
package com.renvorio.ris.client.studylist.lta.textarea;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.services.TextArea;

public class StudyListsStateManager {

	public static final StudyListsStateManager INSTANCE = new StudyListsStateManager(TextArea.DEFAULT);

	private final TextArea textArea;
	private final List<StudyList> lists = new CopyOnWriteArrayList<>();

	StudyListsStateManager(TextArea textArea) {
		this.textArea = textArea;
	}

	void register(StudyList list) {
		if (!lists.contains(list)) {
			lists.add(list);
		}
	}

	/** The studies of the items that match. */
	public Stream<RequestedProcedure> findStudies(Predicate<StudyListItem> filter) {
		return items().filter(filter).map(item -> item.getProperty(TextAreaStudyListItemLoader.STUDY, RequestedProcedure.class).orElse(null))
				.filter(study -> study != null);
	}

	public boolean anyMatch(Predicate<StudyListItem> filter) {
		return items().anyMatch(filter);
	}

	private Stream<StudyListItem> items() {
		List<StudyListItem> items = new ArrayList<>();
		for (RequestedProcedure study : textArea.getActiveStudies()) {
			items.add(item(study, true));
		}
		for (RequestedProcedure study : textArea.getComparisonStudies()) {
			items.add(item(study, false));
		}
		for (StudyList list : lists) {
			items.addAll(list.getItems(any -> true));
		}
		return items.stream();
	}

	private static StudyListItem item(RequestedProcedure study, boolean active) {
		StudyListItem item = new StudyListItem();
		new TextAreaStudyListItemLoader().reload(study, item);
		item.setProperty("active", Boolean.valueOf(active));
		return item;
	}
}
