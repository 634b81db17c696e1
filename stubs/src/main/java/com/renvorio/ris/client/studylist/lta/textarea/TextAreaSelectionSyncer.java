/*
 * Stand-in for the study list bundle's selection syncer: the studies selected in the list become the selection
 * of the text area's module, and the studies the user selects there are selected in the list.
 */
package com.renvorio.ris.client.studylist.lta.textarea;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.services.TextArea;

public class TextAreaSelectionSyncer {

	private final TextArea textArea;
	private final StudyList studyList;
	private final Object module;
	private boolean syncing;

	/** The module is the text area's part the list belongs to (e.g. the added comparison studies). */
	public TextAreaSelectionSyncer(TextArea textArea, StudyList studyList, Object module) {
		this.textArea = textArea;
		this.studyList = studyList;
		this.module = module;
	}

	public void syncSelection() {
		studyList.addSelectionListener(selected -> {
			if (!syncing) {
				textArea.selectStudies(module, selected.stream().map(TextAreaSelectionSyncer::study).filter(s -> s != null).collect(Collectors.toList()));
			}
		});
		textArea.addSelectionListener(module, studies -> {
			Set<String> uids = new HashSet<>();
			studies.forEach(study -> uids.add(study.getStudyUID()));
			syncing = true;
			try {
				studyList.selectItems(item -> uids.contains(item.getProperty(TextAreaStudyListItemLoader.STUDY_UID, String.class).orElse(null)));
			} finally {
				syncing = false;
			}
		});
	}

	private static RequestedProcedure study(StudyListItem item) {
		return item.getProperty(TextAreaStudyListItemLoader.STUDY, RequestedProcedure.class).orElse(null);
	}

}
