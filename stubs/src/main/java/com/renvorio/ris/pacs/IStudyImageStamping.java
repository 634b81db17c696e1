/* Stand-in for the PACS viewer's QC image stamping (marking images of a study for split, segment or delete). */
package com.renvorio.ris.pacs;

import java.util.Collection;
import java.util.Map;

import com.renvorio.hap.base.types.Image;
import com.renvorio.pacs.datacontainers.StampedObject;

public interface IStudyImageStamping {

	Collection<StampedObject> getTaggedInstances(String studyUID);

	Collection<StampedObject> getUntaggedInstances();

	void initializeQCSegmentMode(String sourceStudyUID, Image sourceTagImage, ITaggingCallBack stampingCallBack, Map<String, Image> allAllowedTags);

	void initializeQCSplitMode(String sourceStudyUID, Image sourceTagImage, ITaggingCallBack stampingCallBack, Map<String, Image> allAllowedTags);

	void requestResults();

	void selectStudyTag(String targetStudyUID, Image targetStudyTagImage);

	void deactivateTaggingMode();

	void addAllInstancesForStudy(String targetStudyUID, Collection<String> toMoveUIDs, Collection<String> toCloneUIDs);
}
