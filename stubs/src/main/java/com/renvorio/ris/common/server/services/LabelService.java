/*
 * Stand-in for the host server's label service over the in-memory server: labels are "Label" records; assigning a
 * label to a study stores a "LabeledObject" record (label, user, labeled object) that is also held in the study's
 * labeledObjects list, which the labeled lists' query searches.
 */
package com.renvorio.ris.common.server.services;

import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.services.ILabelService;
import com.renvorio.ris.common.typeinfo.ris.LabelTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.LabeledObjectTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

public class LabelService extends ServiceSupport implements ILabelService {

	private static final String LABELED = LabeledObjectTypeInfo.MetaData.TYPE.getName();

	@Override
	public Snapshot getLabels() {
		return snapshot("", all(LabelTypeInfo.MetaData.TYPE));
	}

	@Override
	public Snapshot saveOrUpdate(Snapshot label) {
		DataObject object = root(label);
		return snapshot(label.getSelectClause().toString(), server().update(object));
	}

	@Override
	public synchronized void assignLabel(ObjectReference user, ObjectReference label, ObjectReference labeledObject) {
		if (!assignments(user, label, labeledObject).isEmpty()) {
			return;
		}
		DataObject labelObject = get(label);
		DataObject userObject = get(user);
		DataObject target = get(labeledObject);
		if (labelObject == null || userObject == null || target == null) {
			throw new IllegalArgumentException("Cannot assign label " + label + " of " + user + " to " + labeledObject);
		}
		DataObject assignment = newObject(LabeledObjectTypeInfo.MetaData.TYPE);
		assignment.set(LabeledObjectTypeInfo.MetaData.LABEL, labelObject);
		assignment.set(LabeledObjectTypeInfo.MetaData.USER, userObject);
		assignment.set(LabeledObjectTypeInfo.MetaData.LABELEDOBJECT, target);
		assignment = server().create(assignment);
		list(target, RequestedProcedureTypeInfo.MetaData.LABELEDOBJECTS).add(assignment);
		server().update(target);
	}

	@Override
	public synchronized void removeLabelAssignments(ObjectReference user, ObjectReference label,
			List<ObjectReference> labeledObjects) {
		for (ObjectReference labeledObject : labeledObjects) {
			remove(assignments(user, label, labeledObject));
		}
	}

	@Override
	public synchronized void removeAllLabelAssignments(ObjectReference user, ObjectReference label) {
		remove(assignments(user, label, null));
	}

	@Override
	public synchronized void removeLabel(ObjectReference label) {
		remove(server().find(LABELED,
				o -> same(key(label), key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.LABEL)))));
		server().remove(label);
	}

	/** The assignments of the label by the user (to the object when one is given). */
	static List<DataObject> assignments(ObjectReference user, ObjectReference label, ObjectReference labeledObject) {
		return server().find(LABELED, o -> same(key(user), key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.USER)))
				&& same(key(label), key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.LABEL)))
				&& (labeledObject == null
						|| same(key(labeledObject), key((DataObject) o.get(LabeledObjectTypeInfo.MetaData.LABELEDOBJECT)))));
	}

	private static void remove(List<DataObject> assignments) {
		for (DataObject assignment : assignments) {
			DataObject target = (DataObject) assignment.get(LabeledObjectTypeInfo.MetaData.LABELEDOBJECT);
			server().remove(assignment);
			if (target != null) {
				DataObject stored = get(reference(target));
				if (stored != null) {
					list(stored, RequestedProcedureTypeInfo.MetaData.LABELEDOBJECTS)
							.removeIf(o -> o instanceof DataObject && ((DataObject) o).isSameObject(assignment));
					server().update(stored);
				}
			}
		}
	}
}
