/*
 * Pairs one RefreshOnProcessingFinished listener for requested procedures with one for task
 * instances, both built around the same ProcessingCompleteStrategy. Each search lifecycle event is
 * forwarded to both, requested procedures first. Constructing this object registers both listeners
 * with ProcessingContext, so release is the way to remove them again.
 */
package com.renvorio.ris.client.lta.listarea.query;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.searcharea.ProcessingCompleteStrategy;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * <p/>
 * ProcessingContext listener for refreshing lists
 */
public class RefreshOnProcessingFinishedSearchListener implements SearchListener {

    /**
     * Built, and thereby registered with ProcessingContext, in the constructor; each inner
     * listener keeps its own pending sets and search flag.
     */
    private final RefreshOnProcessingFinished<RequestedProcedure> onProcessingFinishedForRequestedProcedure;
    private final RefreshOnProcessingFinished<TaskInstance> refreshOnProcessingFinishedForTaskInstance;

    private final ProcessingCompleteStrategy updateStrategy;

    /**
     * <p/>
     * Creates instance of the listener
     *
     * @param updateStrategy ProcessingCompleteStrategy implementation callback used by concrete processors
     */
    public RefreshOnProcessingFinishedSearchListener(final ProcessingCompleteStrategy updateStrategy) {

        this.updateStrategy = updateStrategy;

        this.onProcessingFinishedForRequestedProcedure = RefreshOnProcessingFinished
                .createForRequestedProcedure(updateStrategy);

        this.refreshOnProcessingFinishedForTaskInstance = RefreshOnProcessingFinished
                .createForTaskInstance(updateStrategy);
    }

    /**
     * Each inner listener adds the references of its own type that are still processing and marks
     * its search as running.
     */
    public void searchStarted() {
        this.onProcessingFinishedForRequestedProcedure.searchStarted();
        this.refreshOnProcessingFinishedForTaskInstance.searchStarted();
    }

    /**
     * Each inner listener drops its collected references and clears its search flag.
     */
    public void searchCancelled() {
        this.onProcessingFinishedForRequestedProcedure.searchCancelled();
        this.refreshOnProcessingFinishedForTaskInstance.searchCancelled();
    }

    public void searchFinished() {
        this.onProcessingFinishedForRequestedProcedure.searchFinished();
        this.refreshOnProcessingFinishedForTaskInstance.searchFinished();
    }

    /**
     * Removes both listeners from the ProcessingContext; called once, when the list's owner closes.
     */
    public void release() {
        this.onProcessingFinishedForRequestedProcedure.release();
        this.refreshOnProcessingFinishedForTaskInstance.release();
    }

    /**
     * The same strategy instance that both inner listeners call.
     */
    public ProcessingCompleteStrategy getUpdateStrategy() {
        return updateStrategy;
    }
}
