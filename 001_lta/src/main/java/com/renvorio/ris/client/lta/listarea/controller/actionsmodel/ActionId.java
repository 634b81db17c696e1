/*
 * Maps each list-area selection Action to the button id strings that trigger it, so a caller can
 * translate in either direction between a table Action and a button id. Each constant stores one
 * Action, a set of one or more ids and a prefix flag, built through a chain of constructors that
 * all end in the three-argument one. Both static lookups walk values() in declaration order and
 * return the first hit, falling back to NONE when nothing matches. The stored fields are
 * package-private and final, so other classes in this package read them directly.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.ris.client.genericsearch.integration.table.selection.Action;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Declaration order matters: when two constants share an id or an Action, the one declared earlier
 * is the one both lookups return.
 */
public enum ActionId {
    /**
     * Fallback returned by both lookups; its null action is never matched by the Action lookup,
     * and its only id is the empty string, so findActionId("") also yields NONE.
     */
    NONE( null,""),
    ADD_TO_CONFERENCE( Action.ADD_TO_CONFERENCE, "conferencesGroup"),
    ADD_TO_LABEL( Action.ADD_TO_LABEL, "addToLabel"),
    ADD_TO_LIST(Action.ADD_TO_LIST, "addToList"),
    ADDENDUM(Action.ADDENDUM, "addendumGroup"),
    ASSIGN_TO_ME(Action.ASSIGN_TO_ME, "assignToMe"),
    ASSIGN(Action.ASSIGN, "assign"),
    ADD_TO_MY_SELECTION(Action.ADD_TO_MY_SELECTION, "addToMySelection"),
    CREATE_TEACHING_FILE(Action.CREATE_TEACHING_FILE, "createTeachingFile"),
    CONTINUE_READING(Action.CONTINUE_READING, "task.continue.reading"),
    CONTINUE_SIGN_OFF(Action.CONTINUE_SIGN_OFF, "task.continue.report_approval"),
    CONTINUE_QC(Action.CONTINUE_QC,"task.continue.qc"),
    CONTINUE_QC_SEGMENT(Action.CONTINUE_QC_SEGMENT,"task.continue.qc-segment"),
    CONTINUE_REVIEW(Action.CONTINUE_REVIEW,"task.continue.review"),
    CONTINUE_ORDER_REVIEW(Action.CONTINUE_ORDER_REVIEW,"task.continue.order_review"),
    CONTINUE_CORRECTION(Action.CONTINUE_CORRECTION,"task.continue.correction"),
    CONTINUE_TRANSCRIPTION(Action.CONTINUE_TRANSCRIPTION,"task.continue.transcribe_dictation"),
    CONTINUE_VERIFY_REPORT(Action.CONTINUE_VERIFY_REPORT,"task.continue.Verify_report"),
    CONTINUE_TASK(Action.CONTINUE_TASK, "task.continue"),
    DOWNLOAD_NOW(Action.DOWNLOAD_NOW, "retrieveImages"),
    EDIT_ORDER(Action.EDIT_ORDER, "modelobject.OrderEdit"),
    EDIT_TEACHING_FILE(Action.EDIT_TEACHING_FILE, "editTeachingFile"),
    IMPORT_IMAGES(Action.IMPORT_IMAGES, "ImportImagesActionId"),
    IMPORT_EXTERNAL_STUDY(Action.IMPORT_EXTERNAL_STUDY, "importExternalStudy"),
    IMPORT_EXTERNAL_STUDY_AND_START_READING(
            Action.IMPORT_EXTERNAL_STUDY_AND_START_READING, "importExternalStudyAndStartReading"),
    /**
     * Several ids map to one constant, so findActionId("reconcilePatient") and
     * findActionId("reconcilePatient.list") both return MERGE_PATIENT.
     */
    MERGE_PATIENT(Action.MERGE_PATIENT, Arrays.asList("reconcilePatient", "reconcilePatient.list")),
    PATIENT_DOCUMENT(Action.PATIENT_DOCUMENT, "patient.document"),
    NEW_ORDER(Action.NEW_ORDER, "modelobject.New"),
    NEW_ORDER_FOR_THIS_PATIENT(Action.NEW_ORDER_FOR_THIS_PATIENT, "modelobject.newOrderForPatient"),
    OPEN(Action.OPEN, "modelobject.open"),
    RESTORE_READING(Action.RESTORE_READING, Arrays.asList("task.continue.reading.correction",
            "task.continue.reading.transcribe_dictation", "task.continue.reading.review")),
    OPEN_LIST(Action.OPEN_LIST, "listArea.openList"),
    OPEN_STUDY(Action.OPEN_STUDY, "openStudy"),
    /**
     * These ids end in an underscore and carry isPrefix true. The string lookup below still
     * compares whole strings, so "task.addTagToolbar_5" does not resolve here, while
     * "task.addTagToolbar_" does.
     */
    ADD_TAG_TOOLBAR(Action.ADD_TAG_TOOLBAR, "task.addTagToolbar_", true),
    ADD_TAG_CONTEXT_MENU(Action.ADD_TAG_CONTEXT_MENU, "task.addTagContextMenu_", true),
    ORDER_REVIEW(Action.ORDER_REVIEW, "orderReviewGroup"),
    CREATE_ORDER_REVIEW(Action.CREATE_ORDER_REVIEW, "workflow.createOrder Review"),
    PRINT(Action.PRINT, "printExportGroup"),
    QC_TASK(Action.QC_TASK, "qcGroup"),
    CREATE_QC(Action.CREATE_QC, "qcGroup.createQC"),
    DELETE_QC(Action.DELETE_QC, "qcGroup.deleteQC"),
    RESUME_READING(Action.RESUME_READING, "Resume task.reading"),
    RESUME_SIGN_OFF(Action.RESUME_SIGN_OFF, "Resume task.report_approval"),
    RESUME_VERIFY_REPORT(Action.RESUME_VERIFY_REPORT, "Resume task.Verify_report"),
    RESUME_REVIEW(Action.RESUME_REVIEW, "Resume task.review"),
    RESUME_REVIEW_FEEDBACK(Action.RESUME_REVIEW_FEEDBACK, "Resume task.Verify_review"),
    RESUME_AFTER_FEEDBACK(Action.RESUME_AFTER_FEEDBACK, "Resume task.Feedback"),
    RESUME_ADDENDUM_READING(Action.RESUME_ADDENDUM_READING, "Resume task.addendum_reading"),
    RESUME_ORDER_REVIEW(Action.RESUME_ORDER_REVIEW, "Resume task.order_review"),
    RESUME_CORRECTION(Action.RESUME_CORRECTION, "Resume task.correction"),
    RESUME_QC(Action.RESUME_QC, "Resume task.qc"),
    RESUME_QC_SEGMENT(Action.RESUME_QC_SEGMENT, "Resume task.qc-segment"),
    SHOW_TASK_COMMENTS(Action.SHOW_TASK_COMMENTS,"action.viewTaskComment"),
    CONTINUE_ADDENDUM_READING(Action.CONTINUE_ADDENDUM_READING, "task.continue.addendum_reading"),
    START_ADDENDUM_READING(Action.START_ADDENDUM_READING, Arrays.asList("task.start.addendum_reading",
            "workflow.startAddendum Workflow", "workflow.createAddendum Workflow")),
    START_LIST(Action.START_LIST, "listArea.startList"),
    SHOW_IDENTIFIERS(Action.SHOW_IDENTIFIERS, "listArea.showIdentifiers"),
    START_TASK(Action.START_TASK, "task.start"),
    START_CORRECTION(Action.START_CORRECTION, "task.start.correction"),
    START_QC(Action.START_QC, Arrays.asList("task.start.qc", "workflow.createQC Reading Workflow", "qcGroup.startQC")),
    START_QC_SEGMENT(Action.START_QC_SEGMENT,"task.start.qc-segment"),
    START_AD_HOC(Action.START_AD_HOC_READING, "workflow.startQC Reading Workflow"),
    START_READING(Action.START_READING, "task.start.reading"),
    START_SIGN_OFF(Action.START_SIGN_OFF, "task.start.report_approval"),
    START_ORDER_REVIEW(Action.START_ORDER_REVIEW,"task.start.order_review"),
    START_REVIEW(Action.START_REVIEW, "task.start.review"),
    START_VERIFY_REPORT(Action.START_VERIFY_REPORT, "task.start.Verify_report"),
    START_REVIEW_FEEDBACK(Action.START_REVIEW_FEEDBACK, "task.start.Verify_review"),
    CONTINUE_REVIEW_FEEDBACK(Action.CONTINUE_REVIEW_FEEDBACK,"task.continue.Verify_review"),
    START_AFTER_FEEDBACK(Action.START_AFTER_FEEDBACK,"task.start.Feedback"),
    CONTINUE_AFTER_FEEDBACK(Action.CONTINUE_AFTER_FEEDBACK,"task.continue.Feedback"),
    TASK_PRIORITY(Action.TASK_PRIORITY, "priorityGroup"),
    UNDO_SIGNOFF(Action.UNDO_SIGNOFF, Arrays.asList("workflow.startUnsign Report Workflow",
            "workflow.createUnsign Report Workflow")),
    START_PRINT_AND_EXPORT(Action.START_PRINT_AND_EXPORT,"task.start_print_export"),
    NO_PRINT_AND_EXPORT_NEEDED(Action.NO_PRINT_AND_EXPORT_NEEDED,"task.no_print_export_needed"),
    EXPORT_REPORT(Action.EXPORT_REPORT, "exportReport"),
    PRINT_LIST(Action.PRINT_LIST, "PrintListActionId"),
    SAVE_LIST(Action.SAVE_LIST, "SaveListActionId"),
    COPY_LIST(Action.COPY_LIST, "CopyListActionId"),
    PEER_LEARNING(Action.PEER_LEARNING, "peerLearning"),
    CREATE_NEW_CASE(Action.CREATE_NEW_CASE, "createNewCase"),
    START_NEW_CASE(Action.START_NEW_CASE, Arrays.asList("task.start.new_case", "task.start.Feedback_new_case")),
    CONTINUE_NEW_CASE(Action.CONTINUE_NEW_CASE, Arrays.asList("task.continue.new_case",
            "task.continue.Feedback_new_case")),
    RESUME_NEW_CASE(Action.RESUME_NEW_CASE, Arrays.asList("Resume task.new_case", "Resume task.Feedback_new_case")),
    RE_OPEN_CASE(Action.RE_OPEN_CASE, "reopenCase"),
    START_CASE_REVIEW(Action.START_CASE_REVIEW, Arrays.asList("task.start.case_review",
            "task.start.Feedback_case_review")),
    CONTINUE_CASE_REVIEW(Action.CONTINUE_CASE_REVIEW, Arrays.asList("task.continue.case_review",
            "task.continue.Feedback_case_review")),
    RESUME_CASE_REVIEW(Action.RESUME_CASE_REVIEW, Arrays.asList("Resume task.case_review",
            "Resume task.Feedback_case_review")),
    START_CASE_FOLLOW_UP(Action.START_CASE_FOLLOW_UP, Arrays.asList("task.start.case_follow-up",
            "task.start.Feedback_case_follow_up")),
    CONTINUE_CASE_FOLLOW_UP(Action.CONTINUE_CASE_FOLLOW_UP, Arrays
            .asList("task.continue.case_follow-up", "task.continue.Feedback_case_follow_up")),
    RESUME_CASE_FOLLOW_UP(Action.RESUME_CASE_FOLLOW_UP, Arrays
            .asList("Resume task.case_follow-up", "Resume task.Feedback_case_follow_up")),
    START_CASE_FEEDBACK(Action.START_CASE_FEEDBACK, "task.start.case_feedback"),
    CONTINUE_CASE_FEEDBACK(Action.CONTINUE_CASE_FEEDBACK, "task.continue.case_feedback"),
    RESUME_CASE_FEEDBACK(Action.RESUME_CASE_FEEDBACK, "Resume task.case_feedback"),

    START_OR_RESUME_TASK(Action.TECHNOLOGIST_START_OR_RESUME_TASK, "startOrResumeTaskAction"),
    COMPLETE_TASK(Action.TECHNOLOGIST_COMPLETE_TASK, "completeTaskAction"),
    PAUSE_TASK(Action.TECHNOLOGIST_PAUSE_TASK, "pauseTaskAction"),
    RESET_TASK(Action.TECHNOLOGIST_RESET_TASK, "resetTaskAction"),
    CANCEL_TASK(Action.TECHNOLOGIST_CANCEL_TASK, "cancelTaskAction"),
    CANCEL_PROCEDURE(Action.TECHNOLOGIST_CANCEL_PROCEDURE, "cancelProceduresAction.cancelProcedure"),
    UNDO_CANCEL_PROCEDURE(Action.TECHNOLOGIST_UNDO_CANCEL_PROCEDURE, "undoCancelProceduresAction.undoCancelProcedure"),
    /**
     * Shares "modelobject.open" with OPEN, which is declared earlier, so
     * findActionId("modelobject.open") returns OPEN and DETAILS is reached only through its
     * Action.
     */
    DETAILS(Action.DETAILS, "modelobject.open"),
    PATIENT_ARRIVED(Action.PATIENT_ARRIVED, "modelobject.PatientArrived"),
    NAVIGATE_TO_IMAGE_AREA(Action.TECHNOLOGIST_NAVIGATE_TO_IMAGE_AREA, "navigateToimage.area"),
    RESTORE_TASK(Action.TECHNOLOGIST_RESTORE_TASK, "restoreTaskAction"),

    START_TRANSCRIPTION( Action.START_TRANSCRIPTION, "task.start.transcribe_dictation" ),
    RESUME_TRANSCRIPTION( Action.RESUME_TRANSCRIPTION, "Resume task.transcribe_dictation" ),
    RESUME_TASK( Action.RESUME_TASK, "Resume task" ),
    RELATED_TASKS(Action.RELATED_TASKS, "relatedTasks.combo"),
    RESTORE_TASKS(Action.RESTORE_TASKS, "restoreTasks.combo"),

    SESSION_DETAILS(Action.SESSION_DETAILS, "sessionDetails"),
    LOCK_SESSION(Action.LOCK_SESSION, "sessionLocker"),
    UNLOCK_SESSION(Action.UNLOCK_SESSION, "sessionUnlocker"),
    START_DISCUSSION(Action.START_DISCUSSION, "task.start.discussion"),
    CONTINUE_DISCUSSION(Action.CONTINUE_DISCUSSION, "task.continue.discussion"),
    RESUME_DISCUSSION(Action.RESUME_DISCUSSION, "Resume task.discussion"),
    START_SHARING(Action.START_SHARING, "startShare"),
    STOP_SHARING(Action.STOP_SHARING, "stopShare"),
    JOIN_SESSION(Action.JOIN_SESSION, "joinSession"),

    REMOVE_FROM_LIST(Action.REMOVE_FROM_LIST, "listarea.removeFromList_", true),
    CLEAR_LIST(Action.CLEAR_LIST, Arrays.asList("clearLabelList", "listarea.clearList")),
    STORE_TO(Action.STORE_TO, "archiveGroup"),
    REMOVE_FROM_ONLINE_CACHE(Action.REMOVE_FROM_ONLINE_CACHE, "removeFromOnlineCache"),
    RETRIEVE_IMAGES(Action.RETRIEVE_IMAGES, "studyRetrieveImages"),
    TRIGGER_OUTBOUND_MESSAGE(Action.TRIGGER_OUTBOUND_MESSAGE, "TriggerOutboundActionId"),
    EDIT_STUDY_DATE_TIME(Action.EDIT_STUDY_DATE_TIME, "editStudyDateTime"),
    DELETE_REPORT(Action.DELETE_REPORT, "deleteExternalReport"),
    CREATE_READING_TASK(Action.CREATE_READING_TASK, "createReadingTask"),
    CREATE_RETAKE(Action.CREATE_RETAKE, "retake");

    /**
     * Target of every other constructor. The ids are copied into a new HashSet, so duplicate ids
     * collapse and their order is not kept.
     */
    private ActionId(Action action, Collection<String> buttonIds, boolean isPrefix) {
        this.action = action;
        this.buttonIds = new HashSet( buttonIds );
        this.isPrefix = isPrefix;
    }

    /**
     * Multi-id constant without prefix matching: delegates with isPrefix false.
     */
    private ActionId(Action action, Collection<String> buttonIds) {
        this( action, buttonIds, false);
    }

    /**
     * Single-id constant: wraps the string in a one-element set so the string lookup can treat
     * every constant the same way.
     */
    private ActionId(Action action, String buttonIds) {
        this( action, Collections.singleton( buttonIds ), false);
    }

    /**
     * Single-id constant with an explicit prefix flag, used by the constants whose ids end in an
     * underscore.
     */
    private ActionId(Action action, String buttonIds, boolean isPrefix) {
        this( action, Collections.singleton( buttonIds ), isPrefix);
    }

    /**
     * Resolves an Action to its constant by a linear scan of values(); a null argument skips the
     * scan and returns NONE.
     */
    public static ActionId findActionId( Action action )
    {
        if( action != null )
        {
            for( ActionId actionId : ActionId.values() )
            {
                // The argument is the receiver, so NONE's null action is compared as equals(null),
                // which is false. NONE therefore never matches inside the loop and comes back only
                // through the fallback.
                if( action.equals( actionId.action ) )
                {
                    return actionId;
                }
            }
        }
        // Reached for a null Action or one that no constant declares.
        return NONE;
    }



    /**
     * Resolves a button id by exact, case-sensitive membership in each constant's id set. For
     * example, "task.start.qc" and "qcGroup.startQC" both return START_QC, and an unknown id
     * returns NONE.
     */
    public static ActionId findActionId( String hapActionId )
    {
        for( ActionId actionId : ActionId.values() )
        {
            // HashSet.contains accepts null, so a null id matches no set and the method returns
            // NONE instead of throwing.
            if( actionId.buttonIds.contains( hapActionId ) )
            {
                return actionId;
            }
        }
        return NONE;
    }

    /**
     * Not read by either lookup in this enum; it is true only for the constants built with the
     * explicit true argument.
     */
    final boolean isPrefix;

    /**
     * Null only for NONE; every other constant passes an Action constant.
     */
    final Action action;
    /**
     * Holds at least one entry for every constant, because each constructor is given either one
     * string or a list literal.
     */
    final Set<String> buttonIds;
}
