/*
 * Finds the most recently created task instance of a requested procedure, and tells whether a
 * procedure comes from an external or teaching-file search location. The first overload reads the
 * procedure's task instance collection and passes it to the second, which picks the latest by
 * creation date.
 */
package com.renvorio.ris.client.lta.help;

import com.renvorio.hap.rcp.sdo.core.ObservableDataObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class RequestedProcedureUtil {
	
	@SuppressWarnings("unchecked")
	public static TaskInstance getMostRecentTaskInstance(RequestedProcedure rp) {
		// The TASKINSTANCES property is cast unchecked to a collection of task instances.
		Collection<TaskInstance> taskInstances = (Collection<TaskInstance>) rp.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
		return getMostRecentTaskInstance(taskInstances);
	}
	
	public static TaskInstance getMostRecentTaskInstance(Collection<TaskInstance> taskInstances) {
		// A null or empty collection yields null rather than an exception.
		if (taskInstances == null || taskInstances.size() == 0)
			return null;
		
		// Collections.max keeps the first element it meets among equal ones, so on matching
		// creation dates the earlier element in iteration order wins.
		return Collections.max(taskInstances, new Comparator<DataObject> () {

			@Override
			public int compare(DataObject o1, DataObject o2) {
				// Pairs that are not both task instances compare as equal.
				if (o1 instanceof TaskInstance && o2 instanceof TaskInstance) {
					TaskInstance ti1 = (TaskInstance) o1;
					TaskInstance ti2 = (TaskInstance) o2;
					return ti1.getCreationDate().compareTo(ti2.getCreationDate());
				}
				return 0;
			}
		});
	}
	
	public static boolean isExternalOrTeaching(ObservableDataObject o) {
  	if (((Object) o instanceof RequestedProcedure)) {
			RequestedProcedure rp = (RequestedProcedure) (Object) o;

			// True only for a requested procedure whose search location is a DICOM directory, a
			// DICOM device, an enterprise location, or a teaching file location; a null location
			// gives false.
			if (rp.getSearchLocation() != null && (rp.getSearchLocation().isDicomDirSearchLocation()
							|| rp.getSearchLocation().isDicomDeviceSearchLocation() || rp.getSearchLocation().isEnterpriseSearchLocation()
							|| SearchLocationManager.isTeachingFileLocation(rp.getSearchLocation()))) {
				return true;
			}
		}
		
		return false;
	}
}
