/*
 * Stand-in for the host platform's data access service (hap.sdo): makes snapshots of client objects to hand to
 * the server, and client objects of the snapshots the server returns. Snapshots hold deep copies, so neither
 * side sees the other's later changes.
 */
package com.renvorio.hap.sdo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import com.renvorio.hap.sdo.implementation.CopyHelperImpl;

public final class DataAccessService {

	private static final IDataAccessService<DataObject> DEFAULT = new IDataAccessService<DataObject>() {

		@Override
		public <R extends DataObject> List<R> getRootObjects(Snapshot snapshot) {
			return DataAccessService.getRootObjects(snapshot);
		}

		@Override
		public <R extends DataObject> R getRootObject(Snapshot snapshot) {
			return DataAccessService.getRootObject(snapshot);
		}
	};

	private DataAccessService() {
	}

	public static IDataAccessService<DataObject> getDefaultDataAccessService() {
		return DEFAULT;
	}

	/** A snapshot of one object (none when it is null). */
	public static Snapshot createSnapShot(SelectClause selectClause, DataObject object) {
		return createMultiSnapShot(selectClause,
				object == null ? Collections.<DataObject>emptyList() : Collections.singletonList(object));
	}

	/** A snapshot of several objects. */
	public static Snapshot createSnapShot(SelectClause selectClause, Collection<? extends DataObject> objects) {
		return createMultiSnapShot(selectClause, objects);
	}

	/** A snapshot whose roots are copies of the objects, in their order. */
	public static Snapshot createMultiSnapShot(SelectClause selectClause, Collection<? extends DataObject> objects) {
		List<DataObject> copies = objects == null ? new ArrayList<>() : CopyHelperImpl.deepCopyAll(objects);
		return new Snapshot(selectClause, copies);
	}

	/** Client copies of the snapshot's root objects; empty for a null snapshot. */
	public static <T> RootObjects<T> getRootObjects(Snapshot snapshot) {
		RootObjects<T> result = new RootObjects<>();
		if (snapshot != null) {
			result.addAll(CopyHelperImpl.deepCopyAll(snapshot.getRoots()));
		}
		return result;
	}

	/** A client copy of the snapshot's first root object, or null. */
	public static <T> T getRootObject(Snapshot snapshot) {
		RootObjects<T> roots = getRootObjects(snapshot);
		return roots.isEmpty() ? null : roots.get(0);
	}

	/**
	 * The list of a snapshot's root objects. Its element type is what the caller takes it as: it is a raw list
	 * (so callers may assign or cast it to a list of the class they expect) whose get, iterator and stream are
	 * typed by the call's type argument.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static class RootObjects<T> extends ArrayList {

		private static final long serialVersionUID = 1L;

		@Override
		public T get(int index) {
			return (T) super.get(index);
		}

		@Override
		public Iterator<T> iterator() {
			return super.iterator();
		}

		@Override
		public Stream<T> stream() {
			return super.stream();
		}
	}
}
