package com.renvorio.ris.client.lta.textarea.studylist;

/**
 * Told which row of a study list is selected (null when none is).
 */
public interface IStudyListObserver {

	void update(StudyListObject studyListObject);
}
