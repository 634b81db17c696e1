/*
 * Stand-in for the host platform's data access service interface (hap.sdo): turns snapshots that the server
 * returns into client objects.
 */
package com.renvorio.hap.sdo;

import java.util.List;

public interface IDataAccessService<T extends DataObject> {

	/** The root objects of the snapshot, as client objects. */
	<R extends T> List<R> getRootObjects(Snapshot snapshot);

	/** The first root object of the snapshot, or null when it has none. */
	<R extends T> R getRootObject(Snapshot snapshot);
}
