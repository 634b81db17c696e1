/* Stand-in for the study list bundle's highlight syncer: items of the studies the text area highlights are shown highlighted (bold). */
package com.renvorio.ris.client.studylist.lta.textarea;

import java.util.HashSet;
import java.util.Set;

import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.services.TextArea;

public class TextAreaHighlightSyncer {

	static final String HIGHLIGHTED = "highlighted";

	private final TextArea textArea;

	public TextAreaHighlightSyncer(TextArea textArea) {
		this.textArea = textArea;
	}

	public void syncHighlighting(StudyList studyList) {
		textArea.addHighlightListener(studyUIDs -> {
			Set<String> uids = new HashSet<>(studyUIDs);
			for (StudyListItem item : studyList.getItems(any -> true)) {
				boolean highlighted = uids.contains(item.getProperty(TextAreaStudyListItemLoader.STUDY_UID, String.class).orElse(null));
				item.setProperty(HIGHLIGHTED, highlighted ? Boolean.TRUE : null);
			}
		});
	}
}
