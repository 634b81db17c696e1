/*
 * Decides whether a data object is remote by testing it against TaskInstance, RequestedProcedure,
 * ServiceRequest and Patient in that order, then asking the first matching type for isRemote.
 */
package com.renvorio.ris.client.lta.listarea.remote;

import com.renvorio.hap.rcp.sdo.core.ObservableDataObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class RemoteObjectUtil {
    
    private RemoteObjectUtil() {
    }
    
    public static boolean isRemoteObject(ObservableDataObject dataObject) {
        if (dataObject instanceof TaskInstance) {
            return ((TaskInstance) dataObject).isRemote();
        } else if (dataObject instanceof RequestedProcedure) {
            return ((RequestedProcedure) dataObject).isRemote();
        } else if (dataObject instanceof ServiceRequest) {
            return ((ServiceRequest) dataObject).isRemote();
        } else if (dataObject instanceof Patient) {
            return ((Patient) dataObject).isRemote();
        }
        
        // Any other type, and null (instanceof is false for null), gives false, so unknown objects
        // count as not remote.
        return false;
    }
}
