/*
 * Collects references and fresh copies of requested procedures or task instances as their
 * processing starts and finishes. It hands the collected copies to a ProcessingCompleteStrategy
 * only once none of the collected references is still listed as processing in ProcessingContext.
 * Two factory methods build anonymous subclasses, one per type, each supplying the type-specific
 * refresh call, the set of references still processing, and deregistration. The same instance also
 * follows the list search: while a search runs, finished items are only collected, and
 * searchFinished runs the pending check. Every public callback is synchronized on the instance, so
 * the two sets and the search flag change together.
 */
package com.renvorio.ris.client.lta.listarea.query;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.searcharea.ProcessingCompleteStrategy;
import com.renvorio.ris.client.workflow.IProcessingDataObjectListener;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p/>
 * Helper class to refresh only what was processed
 *
 * @param <T> type of the data objects that binds to this listener
 */
abstract class RefreshOnProcessingFinished<T extends DynamicClientModelObject>
        implements IProcessingDataObjectListener<T>, SearchListener {

    /**
     * References recorded at processing start and at search start. A non-empty set is required
     * before any refresh, and the set is cleared after each refresh and on a cancelled search.
     */
    private final Set<ObjectReference> dataObjectsReferencesToRequery = new HashSet<ObjectReference>();
    /**
     * Non-cached copies delivered by onProcessingFinished that wait for the next refresh. Being a
     * HashSet, equal copies collapse into one entry.
     */
    private final Set<T> dataObjectsToRequery = new HashSet<T>();

    protected ProcessingCompleteStrategy updateStrategy;

    /**
     * True from searchStarted until searchFinished or searchCancelled; while true,
     * onProcessingFinished only collects and leaves the check to searchFinished.
     */
    private boolean queryRunning;

    /**
     * <p/>
     * Support creation of a listener for RequestedProcedure
     *
     * @param updateStrategy strategy impl
     * @return listener instance for RequestedProcedure type
     */
    public static RefreshOnProcessingFinished<RequestedProcedure> createForRequestedProcedure(
            ProcessingCompleteStrategy updateStrategy) {

        return new RefreshOnProcessingFinished<RequestedProcedure>(updateStrategy) {

            {
                // Registration sits in the instance initializer, so every listener this factory
                // returns is already registered; release is the matching removal.
                ProcessingContext.getInstance().addProcessingProcedureListener(this);
            }

            @Override
            protected void refreshDataObjects(Set<RequestedProcedure> dataObjects) {
                this.updateStrategy.onRequestedProcedureProcessingComplete(dataObjects);
            }

            @Override
            protected Set<ObjectReference> getProcessingDataObjects() {
                // notifyIfNecessary waits until none of the collected references appears in this
                // set.
                return ProcessingContext.getInstance().getProcessingRequestedProcedures();
            }

            @Override
            protected void release() {
                ProcessingContext.getInstance().removeProcessingProcedureListener(this);
            }
        };
    }

    /**
     * <p/>
     * Supports creation of a listener for TaskInstance
     *
     * @param updateStrategy strategy impl
     * @return listener instance for TaskInstance type
     */
    public static RefreshOnProcessingFinished<TaskInstance> createForTaskInstance(
            ProcessingCompleteStrategy updateStrategy) {

        return new RefreshOnProcessingFinished<TaskInstance>(updateStrategy) {

            {
                ProcessingContext.getInstance().addProcessingTaskListener(this);
            }

            @Override
            protected void refreshDataObjects(Set<TaskInstance> dataObjects) {
                this.updateStrategy.onTaskProcessingComplete(dataObjects);
            }

            @Override
            protected Set<ObjectReference> getProcessingDataObjects() {

                return ProcessingContext.getInstance().getProcessingTaskInstances();
            }

            @Override
            protected void release() {
                ProcessingContext.getInstance().removeProcessingTaskListener(this);
            }
        };
    }

    /**
     * Private, so instances come only from the factory methods' anonymous subclasses.
     */
    private RefreshOnProcessingFinished(ProcessingCompleteStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    public synchronized void onProcessingStart(List<T> dataObjects) {
        // Actions are refreshed when processing begins unless the current desktop code is
        // configurator.desktop; the references are recorded in either case.
        if (!"configurator.desktop".equals(OptionsManager.getCurrentDesktopCode())) {
            updateStrategy.updateActions();
        }
        for (T dataObject : dataObjects) {
            dataObjectsReferencesToRequery.add(dataObject.getObjectReference());
        }
    }

    public synchronized void onProcessingFinished(T original, T nonCachedObject, Throwable e) {
        // With no fresh copy, only the actions are updated and nothing is queued or checked, so
        // pending references wait for a later event.
        if (nonCachedObject == null) {
            updateStrategy.updateActions();
            return;
        } else {
            dataObjectsToRequery.add(nonCachedObject);
        }

        // During a search the check is left to searchFinished, so a refresh happens after the list
        // query rather than against it.
        if (!queryRunning) {
            notifyIfNecessary();
        }
    }

    protected abstract void refreshDataObjects(Set<T> dataObjects);

    public synchronized void searchStarted() {
        // Adds everything still processing at search start, so the refresh after the search waits
        // until those items have also finished.
        dataObjectsReferencesToRequery.addAll(getProcessingDataObjects());
        queryRunning = true;
    }

    public synchronized void searchCancelled() {
        // Only references are dropped; copies already in dataObjectsToRequery stay and go out with
        // the next refresh.
        dataObjectsReferencesToRequery.clear();
        queryRunning = false;
    }

    public synchronized void searchFinished() {
        queryRunning = false;
        notifyIfNecessary();
    }

    private void notifyIfNecessary() {
        // Example: references {A, B} are collected and ProcessingContext still lists B, so
        // disjoint is false and nothing happens. Once B leaves that set, the copies gathered for A
        // and B go to refreshDataObjects together. With no references, waiting copies are not
        // refreshed.
        if (!dataObjectsReferencesToRequery.isEmpty()
                && (Collections.disjoint(dataObjectsReferencesToRequery, getProcessingDataObjects())))  {

            // A copy is passed so that clearing the set below does not empty what the strategy
            // received.
            refreshDataObjects(new HashSet<T>(dataObjectsToRequery));
            dataObjectsReferencesToRequery.clear();
            dataObjectsToRequery.clear();
        }
    }

    protected abstract Set<ObjectReference> getProcessingDataObjects();

    /**
     * Removes this listener from the ProcessingContext, for good, once its list is closed.
     */
    protected abstract void release();
}
