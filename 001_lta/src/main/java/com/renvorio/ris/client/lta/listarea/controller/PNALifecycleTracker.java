/*
 * Records, for debugging, each time tasks and studies are tracked under one of the Type values,
 * and later logs that history for one object. Every public entry point returns at once unless the
 * system property PNALifecycleTrackerEnabled was true when the class loaded. Tracking an object
 * appends an entry to a static list keyed by "task_" plus its id or "study_" plus its primary key.
 * It then follows a task's studies or a study's tasks, so one call can add entries under several
 * keys. logTrackings prints one object's list, with each entry's parent chain.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * just a debug class for PNA style testing
 */
@SuppressWarnings("nls")
public class PNALifecycleTracker {
    public enum Type {
        QUERY,
        NOTIFICATION,
        REQUERY;
    }
    
    private static final Logger log = Logger.getLogger(PNALifecycleTracker.class);
    
    /**
     * Fixed once by the static block. Boolean.getBoolean is true only when the property's value
     * equals "true", ignoring case, so changing the property later has no effect.
     */
    private static boolean enabled;
    
    static {
        if ( Boolean.getBoolean("PNALifecycleTrackerEnabled") ) {
            enabled = true;
            log.info("PNALifecycleTracker enabled");
        } else {
        	enabled = false;
        }
    }
    
    /**
     * Maps each key to its entries in the order they were tracked. A list is created on the first
     * tracking for its key, and the track methods only ever append to it.
     */
    static Map<String, List<Tracking>> trackings = new HashMap<String, List<Tracking>>();

    /**
     * One observation of one object. parent points to the entry of the object it was reached from,
     * and is null for the object tracked directly.
     */
    private static class Tracking {
        public int level;
        public String timestamp;
        public Integer version;
        public Serializable tableId;
        public boolean task;
        public Type type; 
        public Tracking parent;
    }

    public static void track(final List<DataObject> dos,final  Type type) {
        if ( !enabled ) {
            return;
        }

        for(DataObject object: dos) {
        	track(object, type);
        }
    }

    /**
     * Only RequestedProcedure and TaskInstance are tracked. Any other DataObject type is ignored
     * without a log line.
     */
    public static void track(final DataObject dataObject,final  Type type) {
        if ( !enabled ) {
            return;
        }

        if ( dataObject instanceof RequestedProcedure ) {
        	track((RequestedProcedure) dataObject, type);
        }
        else if ( dataObject instanceof TaskInstance ) {
        	track((TaskInstance) dataObject, type);
        }
    }

    public static void track(TaskInstance object,final  Type type) {
        if ( !enabled ) {
            return;
        }

        track(object, null, 0, type);
    }
    
    /**
     * Recursion stops at depth 2. A task tracked at level 0 records its studies at level 1 and
     * their tasks at level 2, and level-2 entries do not recurse further.
     */
    public static void track(TaskInstance object, Tracking parent, final int level,final  Type type) {
        if ( !enabled ) {
            return;
        }

        log.info("PNA-logging for task " + object + ": " + object.debugString());
        String key = getKey(object);
        List<Tracking> list = trackings.get(key);
        if ( list == null ) {
            list = new ArrayList<Tracking>();
            trackings.put(key, list);
        }
        
        Tracking tracking = new Tracking();
        tracking.parent = parent;
        tracking.level = level;
        tracking.tableId = object.getId();
        tracking.task = true;
        tracking.type = type;
        tracking.timestamp = new Date().toString();
        // Tasks record their version, while studies record null.
        tracking.version = object.getVersion();

        list.add(tracking);
        
        // Links are followed only when the requested procedures are available on this object.
        if ( level < 2 && object.isAvailable(RisTaskInstanceTypeInfo.MetaData.REQUESTEDPROCEDURES)) { 
            for(RequestedProcedure study: object.getRequestedProcedures()) {
            	track(study, tracking, level + 1, type);
            }
        }
    }
    
    public static void logTrackings(DataObject pdo) {
        if ( !enabled ) {
            return;
        }
        
        String key;
        if ( pdo instanceof TaskInstance ) {
            key = getKey((TaskInstance) pdo);
        } else if ( pdo instanceof RequestedProcedure ) {
            key = getKey((RequestedProcedure) pdo);
        } else {
            // Objects other than tasks and studies have no key, so they produce a warning and no
            // output.
            log.warn("Can not log the trackings for object of type " + pdo.getClass().getName());
            return;
        }
        
        List<Tracking> list = trackings.get(key);
        
        // An object that was never tracked, or that was tracked while tracking was off, has no
        // list.
        if(list == null) {
            log.info("No tracking information available for key: " + key);
            return;
        }
        
        log.info("*** BEGIN *** " + key);//$NON-NLS-1$
        int i = 1;
        for(Tracking tracking: list) {
            log.info(i + " of " + list.size());
            logTracking(tracking, i);
            i++;
            log.info("-------------");
        }
        
        log.info("*** END ***");
    }

    private static String getKey(TaskInstance object) {
        return "task_" + object.getId();
    }
    private static String getKey(RequestedProcedure object) {
        // The study key depends on getIdentity returning an Identity; any other identity type
        // makes this cast throw.
        return "study_" + ((Identity) object.getIdentity()).getPrimaryKey();
    }

    private static void track(RequestedProcedure object,final  Type type) {
        track(object, null, 0, type);        
    }
    
    private static void track(RequestedProcedure object, Tracking parent, final int level, final Type type) {

        log.info("PNA-logging for study " + object + ": " + object.debugString());
        String key = getKey(object);
        List<Tracking> list = trackings.get(key);
        if ( list == null ) {
            list = new ArrayList<Tracking>();
            trackings.put(key, list);
        }
        
        Tracking tracking = new Tracking();
        tracking.parent = parent;
        tracking.level = level;
        tracking.tableId = ((Identity) object.getIdentity()).getPrimaryKey();
        tracking.task = false;
        tracking.timestamp = new Date().toString();
        tracking.version = null;
        tracking.type = type;

        list.add(tracking);

        if ( level < 2 && object.isAvailable(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
            for(TaskInstance task: (Collection<TaskInstance>) object.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
            	track(task, tracking, level + 1, type);
            }
        }

    }

    /**
     * Prints the entry and then, recursively, its parents. A level-2 entry therefore prints three
     * blocks, all under the same index.
     */
    private static void logTracking(Tracking tracking, int idx) {
        log.info("Index: " + idx);
        log.info("id: " + tracking.tableId);
        log.info("version: " + tracking.version);
        log.info("task: " + tracking.task);
        log.info("type: " + tracking.type);
        log.info("time: " + tracking.timestamp);
        log.info("depth: " + tracking.level);
        log.info("parent?: " + (tracking.parent != null));
        if(tracking.parent != null) {
            log.info("Parent:");
            logTracking(tracking.parent, idx);
        }
    }

}
