/* Stand-in for the PACS viewer's QC tagging call-back: receives the tag counts while images are marked. */
package com.renvorio.ris.pacs;

public interface ITaggingCallBack {

	void clear();

	void updateStudyTagCount(String studyUID, long count);

	void updateUntaggedCount(long count);

	void updateDeleteTagCount(long count);
}
