/*
 * Exposes the IStudyImageStamping operations by forwarding each call to the QCEventListener that
 * the provider returns for the desktop scope. All tagging state lives in that listener, not here.
 * An initialize call must therefore reach the same listener before the getters or
 * addAllInstancesForStudy return useful data.
 */
package com.renvorio.ris.client.lta.qctools.ia;

import com.renvorio.hap.base.types.Image;
import com.renvorio.pacs.datacontainers.StampedObject;
import com.renvorio.pacs.session.ScopeUtilities;
import com.renvorio.ris.pacs.IStudyImageStamping;
import com.renvorio.ris.pacs.ITaggingCallBack;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class StudyImageStamping implements IStudyImageStamping {

    /**
     * The listener is looked up once, when this object is constructed, so later scope changes do
     * not affect an existing instance.
     */
    private final QCEventListener qcEventListener = QCEventListenerProvider.getInstance(ScopeUtilities.getDesktopScope());

    public Collection<StampedObject> getInstancesTaggedForDeletion() {
        // Returns the listener's live collection, which a later results event or reset empties in
        // place.
        return qcEventListener.getInstancesTaggedForDeletion();
    }

    @Override
    public Collection<StampedObject> getTaggedInstances(String studyUID) {
        return qcEventListener.getTaggedInstances(studyUID);
    }

    @Override
    public Collection<StampedObject> getUntaggedInstances() {
        return qcEventListener.getUntaggedInstances();
    }

    @Override
    public void initializeQCSegmentMode(String sourceStudyUID, Image sourceTagImage, ITaggingCallBack stampingCallBack, Map<String, Image> allAllowedTags) {
        qcEventListener.initializeQCSegmentMode(sourceStudyUID, sourceTagImage, stampingCallBack, allAllowedTags);
    }

    @Override
    public void initializeQCSplitMode(String sourceStudyUID, Image sourceTagImage, ITaggingCallBack stampingCallBack, Map<String, Image> allAllowedTags) {
        qcEventListener.initializeQCSplitMode(sourceStudyUID, sourceTagImage, stampingCallBack, allAllowedTags);
    }

    @Override
    public void requestResults() {
        qcEventListener.requestResults();
    }

    public void selectDeleteTag(Image deleteTagImage) {
        qcEventListener.selectDeleteTag(deleteTagImage);
    }

    @Override
    public void selectStudyTag(String targetStudyUID, Image targetStudyTagImage) {
      qcEventListener.selectStudyTag(targetStudyUID, targetStudyTagImage);
    }

    @Override
    public void deactivateTaggingMode() {
        qcEventListener.deactivateTaggingMode();
    }

    public Set<String> getTargetStudyUIDsOfTaggedInstances() {
        // The returned set is a live view of the listener's map keys and changes as results
        // arrive.
        return qcEventListener.getTargetStudyUIDsOfTaggedInstances();
    }

    @Override
    public void addAllInstancesForStudy(String targetStudyUID, Collection<String> toMoveUIDs, Collection<String> toCloneUIDs) {
        // The caller's two collections are filled in place by the listener according to the mode
        // chosen by the last initialize call.
        qcEventListener.addAllInstancesForStudy(targetStudyUID, toMoveUIDs, toCloneUIDs);
    }
}
