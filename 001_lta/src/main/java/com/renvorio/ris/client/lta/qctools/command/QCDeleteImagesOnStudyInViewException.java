/*
 * Exception recorded for a procedure whose study is in view when Delete all images is started
 * outside the text area; it carries a fixed code and default message plus the study UID for the
 * failure report.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class QCDeleteImagesOnStudyInViewException extends LocalizableRuntimeException {
    private static final long serialVersionUID = -8818128333994727459L;

    private String studyUid;

    public static final int QC_DELETE_IMAGES_ON_STUDY_IN_VIEW_EXCEPTION_CODE = 91012;
    public static final String QC_DELETE_IMAGES_ON_STUDY_IN_VIEW__DEFAULT_MESSAGE = "You can only perform Delete all images on this study from Text Area.";

    public QCDeleteImagesOnStudyInViewException(String studyUid) {
        super(QC_DELETE_IMAGES_ON_STUDY_IN_VIEW_EXCEPTION_CODE, QC_DELETE_IMAGES_ON_STUDY_IN_VIEW__DEFAULT_MESSAGE);
        this.studyUid = studyUid;
    }

    public String getStudyUid() {
        return studyUid;
    }
}
