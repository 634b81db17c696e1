package com.renvorio.ris.client.lta.textarea.study;

/**
 * The study lists of the text area a study can be in.
 */
public enum StudyModule {
	Active, Comparison, Added
}
