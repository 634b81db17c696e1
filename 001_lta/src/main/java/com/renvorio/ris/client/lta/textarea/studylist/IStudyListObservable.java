package com.renvorio.ris.client.lta.textarea.studylist;

/**
 * A study list whose selection can be observed.
 */
public interface IStudyListObservable {

	void add(IStudyListObserver observer);

	void remove(IStudyListObserver observer);
}
