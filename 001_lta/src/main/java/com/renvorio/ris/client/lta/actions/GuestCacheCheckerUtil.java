/*
 * Decides whether opening a selection needs a guest cache, and throws
 * GuestCacheNotConfiguredException when one is needed but ReferenceDataCache reports none
 * configured. An item needs a guest cache when a requested procedure is external and searched at a
 * DICOM device or enterprise location. In MYSELECTION lists only the DICOM device case counts.
 * Tasks are checked through each of their requested procedures.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.exceptions.GuestCacheNotConfiguredException;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.List;

/**
 * Util class which checks if a guest cache is required or not.
 */
public class GuestCacheCheckerUtil {
	
	/**
	 * Checks if guest cache is required for the selected items and if it is necessary a 
	 * GuestCacheNotConfiguredException is thrown
	 * @param listContentType
	 * @param selectedElements Selected elements
	 * @throws GuestCacheNotConfiguredException
	 */
	public static void checkIfGuestCacheRequired(ListContentType listContentType, List<?> selectedElements) {

		// The requirement is tested first, so the cache configuration is only queried when some
		// item needs it.
		if (isGuestCacheRequired(listContentType, selectedElements)) {
			if (!ReferenceDataCache.isGuestCacheConfigured()) {
				throw new GuestCacheNotConfiguredException();
			}
		}
	}
	
	private static boolean isGuestCacheRequired(RequestedProcedure requestedProcedure) {
		return (requestedProcedure.isExternal() && (requestedProcedure.getSearchLocation().isDicomDeviceSearchLocation() || requestedProcedure.getSearchLocation().isEnterpriseSearchLocation()))? true : false;
	}
	@SuppressWarnings("rawtypes")
	private static boolean isGuestCacheRequired(ListContentType listContentType, List<?> selectedElements) {
	    // Returns at the first match and false for an empty list. A null content type fails at the
	    // switch only when the list is non-empty.
	    for (Object object : selectedElements) {
	        switch(listContentType)
	        {
		    	case TASKS:// single task selected
		    		// These casts assume each element matches the content type; a
		    		// RequestedProcedure in a TASKS list throws ClassCastException.
		    		TaskInstance task = (TaskInstance) object;
	    		 	for (RequestedProcedure requestedProcedure : task.getRequestedProcedures()) {
	    		 		if(isGuestCacheRequired(requestedProcedure)){ 
	    			 		return true;
	    			 	}
	   			 	}
		    		break;
  	    	case PROCEDURES: // single procedure selected
			case STUDIES:
				RequestedProcedure requestedProcedure = (RequestedProcedure) object;		   
				if(isGuestCacheRequired(requestedProcedure)){ 
					return true;
				}
    		 	break;
			// Mixed selections are sorted out by instanceof, and other element types are skipped.
			case MYSELECTION:
				if(object instanceof TaskInstance) {
					TaskInstance t = (TaskInstance) object;
					for (RequestedProcedure rp : t.getRequestedProcedures()) {
					  if (rp.isExternal() && rp.getSearchLocation().isDicomDeviceSearchLocation()) {
					    return true;
					  }
					}
				} else if(object instanceof RequestedProcedure) {
					RequestedProcedure rp = (RequestedProcedure) object;
				    if (rp.isExternal() && rp.getSearchLocation().isDicomDeviceSearchLocation()) {
				      return true;
				    }
				}
				break;
			// Other content types never need a guest cache.
			default:
				break;
	        }
	    }
        return false;
    }
}
