/*
 * Keeps a task table's cached row values current while tasks are processed and studies are
 * prefetched. The processing and prefetch callbacks all lead into refresh, which switches to the
 * EDT, evicts the given objects from the table's value cache and repaints the table. Subclasses
 * supply the search screen controller; if it or any part of it is missing, refresh does nothing.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.cyclelist.prefetching.IPrefetchingListener;
import com.renvorio.hap.cyclelist.prefetching.IStudyGroup;
import com.renvorio.hap.cyclelist.prefetching.PrefetchState;
import com.renvorio.hap.ext.Run;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.ris.client.workflow.IProcessingDataObjectListener;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class CacheInvalidationProcessingListener
        implements IProcessingDataObjectListener<TaskInstance>, IPrefetchingListener {

    private static final Logger log = Logger.getLogger(CacheInvalidationProcessingListener.class);

    public abstract SearchScreenController getSearchScreenController();

    @Override
    public void onProcessingFinished(TaskInstance originalTaskInstance, TaskInstance processedTaskInstance, Throwable t) {
        // Only the task as it was before processing is evicted; the processed instance and the
        // throwable are ignored.
        refresh(originalTaskInstance);
    }

    public void onProcessingStart(List<TaskInstance> tasks) {
        // Each task becomes its own varargs element, so every task in the list is invalidated
        // separately.
        refresh(tasks.toArray());
    }

    public void notifyStudyGroupPrefetchStateChanged(IStudyGroup changedStudyGroup, PrefetchState state, double percentage) {
        // Repaint the table when a prefetching starts, completes or fails
        switch (state) {
            case ONGOING:
                // During ONGOING the table repaints only at exactly 0 percent, so progress updates
                // cause no repaints; any state other than ONGOING, COMPLETE or FAILED does
                // nothing.
                if (percentage == 0) {
                    refresh();
                }
                break;
            case COMPLETE:
            case FAILED:
                refresh();
                break;
        }
    }

    protected void refresh(Object... objects) {
        Run.onEDT(new Runnable() {

            @Override
            public void run() {
                SearchScreenController searchScreenController = getSearchScreenController();
                if (searchScreenController == null || searchScreenController.getTableController() == null
                        || searchScreenController.getTableController().getValueCache() == null
                        || searchScreenController.getTableController().getTable() == null) {
                    return;
                }

                // With no arguments nothing is invalidated and the table is only repainted.
                if (objects != null && objects.length > 0) {
                    for (Object o : objects) {
                        if (o != null) {
                            searchScreenController.getTableController().getValueCache().invalidate(o);
                        }
                    }

                }
  
                searchScreenController.getTableController().getTable().repaint();
            }

        });
    }

}
