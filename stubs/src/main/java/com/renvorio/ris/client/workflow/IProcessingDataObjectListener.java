/*
 * Stand-in for the host platform's processing listener (workflow): told when data objects start being processed
 * (a workflow action runs on them) and when their processing finishes.
 */
package com.renvorio.ris.client.workflow;

import java.util.List;

import com.renvorio.hap.sdo.DataObject;

public interface IProcessingDataObjectListener<T extends DataObject> {

	void onProcessingStart(List<T> dataObjects);

	/** The object as it was, the object as processed (null on failure) and the failure (null on success). */
	void onProcessingFinished(T original, T processed, Throwable error);
}
