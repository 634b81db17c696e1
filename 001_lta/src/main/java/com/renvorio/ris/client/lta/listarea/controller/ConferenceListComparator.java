/*
 * Sorts conference list rows so that discussion tasks with a conference session ordinal come
 * first, in ordinal order. Those without one follow, in creation-date order. Any pair where either
 * object is not a TaskInstance whose activity is named "discussion" compares as equal.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Comparator;

public class ConferenceListComparator implements Comparator<Object> {

    private boolean isDiscussTask(Object o) {
        if (o instanceof TaskInstance) {
            return "discussion".equals(((TaskInstance) o).getTaskType().getActivity().getName());
        }
        return false;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (isDiscussTask(o1) && isDiscussTask(o2)) {
            // A task without a session link counts as ordinal 0, meaning unplaced.
            Long ordinal1 = 0L;
            if (null != ((TaskInstance) o1).getTaskConferenceSessionLink()) {
                ordinal1 = ((TaskInstance) o1).getTaskConferenceSessionLink().getOrdinal();
            }
            Long ordinal2 = 0L;
            if (null != ((TaskInstance) o2).getTaskConferenceSessionLink()) {
                ordinal2 = ((TaskInstance) o2).getTaskConferenceSessionLink().getOrdinal();
            }
                // Unplaced tasks sort after placed ones: ordinals 0 and 4 give 1, which puts the
                // ordinal-4 task first.
                if (0L == ordinal1 && 0L != ordinal2) {
                    return 1;
                }
                if (0L != ordinal1 && 0L == ordinal2) {
                    return -1;
                }
                if (0L == ordinal1 && 0L == ordinal2) {
                    // Two unplaced tasks fall back to creation date, with the earlier one first;
                    // equal dates give 0.
                    Timestamp creationDate1 = ((TaskInstance) o1).getCreationDate();
                    Timestamp creationDate2 = ((TaskInstance) o2).getCreationDate();

                    if (creationDate1.before(creationDate2)) {
                        return -1;
                    } else if (creationDate2.before(creationDate1)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
                if (0L != ordinal1 && 0L != ordinal2) {
                    return Long.compare(ordinal1, ordinal2);
                }
            }
        return 0;

    }

}
